/*
 * Displays BBPS report rows in a RecyclerView. The caller passes a list of BBPSReports.Data.
 * onCreateViewHolder inflates one row per holder, and onBindViewHolder copies a single item's
 * fields into that holder's cached text views. The list is stored as given, not copied, so the
 * caller must notify the adapter after changing it.
 */
package com.v2s.v2s_dynamic.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.bbps.BBPSReports;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.List;

public class BbpsReportAdapter extends RecyclerView.Adapter<BbpsReportAdapter.BbpsReportViewHolder> {

    private Context context;
    private List<BBPSReports.Data> items;


    /**
     * Keeps the context only to reach the layout inflater service when rows are created.
     */
    public BbpsReportAdapter(Context context, List<BBPSReports.Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BbpsReportViewHolder holder, int position) {
        // A recycled holder is bound again for each new position, so every view, including the
        // status color, is set on every call.
        BBPSReports.Data item = items.get(position);
        holder.dateView.setText(item.getDate());
        // Concatenating with an empty string turns the value into text, so a number never reaches
        // the setText overload that takes a resource id.
        holder.orderIdView.setText("" + item.getOrderID());
        holder.billAmountView.setText("" + item.getBillAmount());
        holder.consumerNumberView.setText(item.getConsumerNumber());
        // Shows N/A when the debit value is null, and the value itself otherwise.
        holder.debitView.setText("" + ("" + (item.getRDebit() == null? "N/A" :item.getRDebit() != null?item.getRDebit():"N/A")));
        holder.operatorView.setText(item.getOperator());
        // equalsIgnoreCase is called on the status, so it must be non-null. Success in any letter
        // case gets #31B404, failure or rollback gets red, and any other text gets blue.
        String status = item.getStatus();
        if (status.equalsIgnoreCase("success")) {
            holder.statusView.setTextColor(Color.parseColor("#31B404"));
        } else if (status.equalsIgnoreCase("failure") | status.equalsIgnoreCase("rollback")) {
            holder.statusView.setTextColor(Color.RED);
        } else {
            holder.statusView.setTextColor(Color.BLUE);
        }
        holder.statusView.setText(status);
        holder.transactionIdView.setText(DialogUtils.toDisplayText(item.getTransactionID()));

    }

    @Override
    public BbpsReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_bbps_report_item, parent, false);
        return new BbpsReportViewHolder(view);
    }

    /**
     * Holds the eight text views, looked up once per inflated row so that binding never repeats
     * findViewById.
     */
    class BbpsReportViewHolder extends RecyclerView.ViewHolder {

        private final TextView debitView;
        private TextView dateView, orderIdView, operatorView, consumerNumberView, billAmountView, statusView, transactionIdView;

        public BbpsReportViewHolder(View itemView) {
            super(itemView);


            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            orderIdView = (TextView) itemView.findViewById(R.id.tvOrderID);
            operatorView = (TextView) itemView.findViewById(R.id.tvOperator);
            consumerNumberView = (TextView) itemView.findViewById(R.id.tvCaNumber);
            billAmountView = (TextView) itemView.findViewById(R.id.tvBillAmount);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            debitView = (TextView) itemView.findViewById(R.id.tvDebitAmount);
            transactionIdView = (TextView) itemView.findViewById(R.id.tvTransactionId);


        }


    }

}
