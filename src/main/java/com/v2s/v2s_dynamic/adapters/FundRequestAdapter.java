/*
 * Shows the history of fund requests in a RecyclerView, one row per FundRequestDetails. The
 * constructor stores the given list, not a copy. onCreateViewHolder inflates a row and caches its
 * ten text views in a holder. onBindViewHolder writes one request's receipt id, payer, bank,
 * account number, deposit type, amount, dates, remark and status into those views. The status also
 * picks the text color.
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
import com.v2s.v2s_dynamic.models.FundRequestHistoryModel;

import java.util.List;

public class FundRequestAdapter extends RecyclerView.Adapter<FundRequestAdapter.FundRequestViewHolder> {

    private Context context;
    private List<FundRequestHistoryModel.FundRequestDetails> items;

    public FundRequestAdapter(Context context, List<FundRequestHistoryModel.FundRequestDetails> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FundRequestViewHolder holder, int position) {
        // Every view is written on each bind because holders are reused across positions and would
        // otherwise keep an earlier request's text.
        FundRequestHistoryModel.FundRequestDetails item = items.get(position);
        // Concatenating with an empty string converts the id, payer, account number, amount and
        // dates to text. A null in any of them shows as the word null rather than throwing.
        holder.requestIdView.setText("" + item.getReceiptID());
        holder.requestToView.setText("" + item.getPayer());
        holder.bankNameView.setText(item.getBank());
        holder.accNumberView.setText("" + item.getACNo());
        holder.typeView.setText(item.getDepositType());
        holder.amountView.setText("" + item.getAmount());
        holder.requestDateView.setText("" + item.getRequestDate());
        holder.actionDateView.setText("" + item.getActionDate());
        holder.remarkView.setText(item.getPayerRemark());
        // The status must be non-null because equalsIgnoreCase is called on it. Success or
        // APPROVED in any letter case gives #31B404, FAILURE or DECLINED gives #DF0101, and any
        // other status, for example one still awaiting action, gives #017FA4.
        String status = item.getStatus();
        if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("APPROVED")) {
            holder.statusView.setTextColor(Color.parseColor("#31B404"));
        } else if (status.equalsIgnoreCase("FAILURE") || status.equalsIgnoreCase("DECLINED")) {
            holder.statusView.setTextColor(Color.parseColor("#DF0101"));
        } else
            holder.statusView.setTextColor(Color.parseColor("#017FA4"));

        // The text is set after the color, so the status word itself is always shown unchanged,
        // whatever color it got.
        holder.statusView.setText(status);


    }

    @Override
    public FundRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fund_reports_item, parent, false);
        return new FundRequestViewHolder(view);
    }

    /**
     * Caches the row's ten text views once at creation so binding only sets text.
     */
    class FundRequestViewHolder extends RecyclerView.ViewHolder {

        private final TextView requestIdView;
        private final TextView requestToView;
        private final TextView bankNameView;
        private final TextView accNumberView;
        private final TextView typeView;
        private final TextView amountView;
        private final TextView requestDateView;
        private final TextView actionDateView;
        private final TextView remarkView;
        private final TextView statusView;


        public FundRequestViewHolder(View itemView) {
            super(itemView);

            requestIdView = (TextView) itemView.findViewById(R.id.tvRequestId);
            requestToView = (TextView) itemView.findViewById(R.id.tvRequestTo);
            bankNameView = (TextView) itemView.findViewById(R.id.tvBankName);
            accNumberView = (TextView) itemView.findViewById(R.id.tvAccNumber);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            amountView = (TextView) itemView.findViewById(R.id.tvAmount);
            requestDateView = (TextView) itemView.findViewById(R.id.tvRequestDate);
            actionDateView = (TextView) itemView.findViewById(R.id.tvActionDate);
            remarkView = (TextView) itemView.findViewById(R.id.tvRemark);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);

        }


    }

}
