/*
 * Shows recharge history in a RecyclerView and lets the user raise a complaint on successful
 * recharges. onCreateViewHolder inflates a row whose holder caches ten text views and the complain
 * button, and wires that button to RechargeClickListener. onBindViewHolder fills the fields for
 * one item. The status decides both the text color and whether the complain button is visible, and
 * a missing refund date shows N/A. The caller maps the reported position back to its own list.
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
import com.v2s.v2s_dynamic.models.RechargeHistoryModel;

import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.RechargeViewHolder> {

    private Context context;
    private List<RechargeHistoryModel.Datum> items;
    /**
     * Called from every holder's complain button, so it must be non-null once rows are shown.
     */
    private RechargeClickListener listener;

    public RechargeHistoryAdapter(Context context, List<RechargeHistoryModel.Datum> items, RechargeClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {
        RechargeHistoryModel.Datum item = items.get(position);
        holder.dateView.setText(item.getDate());
        // The view named for balance shows the item's amount, converted to text by concatenating
        // with an empty string.
        holder.balanceView.setText("" + item.getAmount());
        holder.mobileView.setText(item.getMobileNo());
        holder.orderIdView.setText("" + item.getOrderID());
        holder.providerView.setText(item.getProvider());
        holder.typeView.setText(item.getType());
        holder.viaView.setText(item.getVia());
        // The status must be non-null because equalsIgnoreCase is called on it.
        String status = item.getStatus();
        if (status.equalsIgnoreCase("success")) {
            // Button visibility is set in both branches because a recycled holder would otherwise
            // keep the button state from its previous row. Only a success status, in any letter
            // case, shows the button, together with the #31B404 color.
            holder.complainButton.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(Color.parseColor("#31B404"));
        } else {
            holder.complainButton.setVisibility(View.GONE);
            // Both the spaced ROLL BACK and the joined ROLLBACK spellings count as failures and
            // get #DF0101. Any other non-success status gets #017FA4.
            if (status.equalsIgnoreCase("FAILURE") || status.equalsIgnoreCase("ROLL BACK") || status.equalsIgnoreCase("ROLLBACK")) {
                holder.statusView.setTextColor(Color.parseColor("#DF0101"));
            } else
                holder.statusView.setTextColor(Color.parseColor("#017FA4"));
        }
        holder.statusView.setText(status);
        // Both a null and an empty refund date show N/A. equals is only reached once null has been
        // ruled out.
        holder.refundDateView.setText(item.getRefundDate() == null ? "N/A" : item.getRefundDate().equals("") ? "N/A" : item.getRefundDate());
        holder.transactionIdView.setText(item.getTransID());
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.recharge_history_item, parent, false);
        return new RechargeViewHolder(view);
    }


    public interface RechargeClickListener {
        void onComplainClick(int position);
    }

    class RechargeViewHolder extends RecyclerView.ViewHolder {

        private final TextView dateView;
        private final TextView balanceView;
        private final TextView mobileView;
        private final TextView orderIdView;
        private final TextView providerView;
        private final TextView statusView;
        private final TextView typeView;
        private final TextView viaView;
        private final TextView refundDateView;
        private final TextView transactionIdView;
        private final View complainButton;

        public RechargeViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            balanceView = (TextView) itemView.findViewById(R.id.tvBalance);
            mobileView = (TextView) itemView.findViewById(R.id.tvMobile);
            orderIdView = (TextView) itemView.findViewById(R.id.tvOrderId);
            providerView = (TextView) itemView.findViewById(R.id.tvProvider);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            viaView = (TextView) itemView.findViewById(R.id.tvVia);
            refundDateView = (TextView) itemView.findViewById(R.id.tvRefundDate);
            transactionIdView = (TextView) itemView.findViewById(R.id.tvTransactionId);
            // The complain button is kept as a plain View because it only needs visibility changes
            // and a click listener.
            complainButton = itemView.findViewById(R.id.btnPlaceComplain);

            // Reports the holder's adapter position at click time. That is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            complainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onComplainClick(getAdapterPosition());
                }
            });
        }


    }

}
