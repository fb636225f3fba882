/*
 * Fills a RecyclerView with electricity report rows. Each ReportItem's fields are written into the
 * text views of one inflated row layout, and the status text is coloured by its value. The list is
 * kept by reference, not copied, so the item count and rows follow that list. The reports screen
 * builds a new adapter for each reply instead of updating this one.
 */
package com.v2s.v2s_dynamic.electricity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.List;

public class ElectricityReportAdapter extends RecyclerView.Adapter<ElectricityReportAdapter.ReportViewHolder> {

    /**
     * Used only to get the layout inflater when rows are created.
     */
    private Context context;
    private List<ElectricityReportResponse.ReportItem> items;

    public ElectricityReportAdapter(Context context, List<ElectricityReportResponse.ReportItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ReportViewHolder reportViewHolder, int position) {

        ElectricityReportResponse.ReportItem reportItem = items.get(position);

        reportViewHolder.dateText.setText(reportItem.getDate());
        // The Integer is turned into a String first, so setText receives text rather than an int,
        // which TextView would take as a resource id.
        reportViewHolder.orderIdText.setText("" + reportItem.getOrderId());
        reportViewHolder.billAmountText.setText("" + reportItem.getBillAmount());
        reportViewHolder.caNumberText.setText(reportItem.getCaNumber());
        reportViewHolder.descriptionText.setText(reportItem.getDescription());
        // A missing refund date is shown as N/A.
        reportViewHolder.refundOnText.setText(reportItem.getRefundOn() == null ? "N/A" : reportItem.getRefundOn() == null ? "N/A" : reportItem.getRefundOn());
        reportViewHolder.operatorText.setText(reportItem.getOperator());

        String status = reportItem.getStatus();

        // Matching ignores case. Processed, pending and processing share the second colour; any
        // other value, such as FAILURE or ROLLBACK, gets white.
        if (status.equalsIgnoreCase("success")) {
            // GREEN
            reportViewHolder.statusText.setTextColor(Color.parseColor("#31B404"));
        } else if (status.equalsIgnoreCase("processed") |
                status.equalsIgnoreCase("pending") |
                status.equalsIgnoreCase("processing")) {
            // YELLOW
            reportViewHolder.statusText.setTextColor(Color.parseColor("#FFFF00"));
        } else {
            // WHITE
            reportViewHolder.statusText.setTextColor(Color.WHITE);
        }

        reportViewHolder.statusText.setText(status);
        // The transaction ID goes through DialogUtils.formatValue before it is shown.
        reportViewHolder.transactionIdText.setText(DialogUtils.formatValue(reportItem.getTransactionId()));
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.layout_electricity_report_item, viewGroup, false);

        ReportViewHolder reportViewHolder = new ReportViewHolder(view);
        return reportViewHolder;
    }

    /**
     * Looks up the row's nine text views once per inflated row, so binding does not have to find
     * them again.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateText, orderIdText, operatorText, caNumberText,
                billAmountText, descriptionText, statusText, refundOnText, transactionIdText;

        public ReportViewHolder(View view) {
            super(view);

            dateText = (TextView) view.findViewById(R.id.tvDate);
            orderIdText = (TextView) view.findViewById(R.id.tvOrderID);
            operatorText = (TextView) view.findViewById(R.id.tvOperator);
            caNumberText = (TextView) view.findViewById(R.id.tvCaNumber);
            billAmountText = (TextView) view.findViewById(R.id.tvBillAmount);
            descriptionText = (TextView) view.findViewById(R.id.tvDescription);
            statusText = (TextView) view.findViewById(R.id.tvStatus);
            refundOnText = (TextView) view.findViewById(R.id.tvRefundOn);
            transactionIdText = (TextView) view.findViewById(R.id.tvTransactionId);
        }

    }
}
