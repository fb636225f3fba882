/*
 * Shows ledger entries as table rows in a RecyclerView, one row per LedgerModel.Datum.
 * onCreateViewHolder inflates the row and caches its container and five text views.
 * onBindViewHolder shades alternate rows and writes the date, debit, credit, balance and
 * description. The item list is stored as passed in.
 */
package com.v2s.v2s_dynamic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.LedgerModel;

import java.util.List;

public class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> {

    private Context context;
    private List<LedgerModel.Datum> items;

    public LedgerAdapter(Context context, List<LedgerModel.Datum> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, int position) {

        // The background is reset to white first because holders are recycled. Without it, a row
        // tinted at an odd position would stay tinted when reused at an even one. For example,
        // position 3 ends blackTint and position 4 ends white.
        holder.rowContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        if(position % 2 != 0) {
        holder.rowContainer.setBackgroundColor(context.getResources().getColor(R.color.blackTint));
    }

        LedgerModel.Datum item = items.get(position);
        holder.dateView.setText(item.getDate());
        // Debit, credit and balance are converted to text by concatenating with an empty string,
        // so numbers are never read as resource ids.
        holder.debitView.setText("" + item.getDebit());
        holder.creditView.setText("" + item.getCredit());
        holder.balanceView.setText("" + item.getBalance());
        holder.descriptionView.setText(item.getDescription());

    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ledger_item_table, parent, false);
        return new LedgerViewHolder(view);
    }

    /**
     * Holds the row container, whose background alternates, and the five text cells.
     */
    class LedgerViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rowContainer;
        private final TextView dateView;
        private final TextView debitView;
        private final TextView creditView;
        private final TextView balanceView;
        private final TextView descriptionView;

        public LedgerViewHolder(View itemView) {
            super(itemView);

            rowContainer = (LinearLayout) itemView.findViewById(R.id.lRowContainer);
            dateView = (TextView) itemView.findViewById(R.id.tvDate);
            debitView = (TextView) itemView.findViewById(R.id.tvDebit);
            creditView = (TextView) itemView.findViewById(R.id.tvCredit);
            balanceView = (TextView) itemView.findViewById(R.id.tvBalance);
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);

        }


    }

}
