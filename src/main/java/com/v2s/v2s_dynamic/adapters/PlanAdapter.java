/*
 * Shows recharge plans in a RecyclerView and reports when a plan's value is tapped. The
 * showTalkTime flag fixed at construction chooses one of two row layouts for all rows: a plan-name
 * layout, or a validity and talk-time layout. Every row also shows the description and amount,
 * with N/A standing in for missing values. PlanViewHolder forwards taps on the value view to
 * PlanClickListener with the adapter position.
 */
package com.v2s.v2s_dynamic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.PlanResponseModel;
import com.v2s.v2s_dynamic.utils.AppPreferences;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {

    private Context context;
    private List<PlanResponseModel.Data> plans;
    private PlanClickListener listener;
    /**
     * Fixed for the adapter's whole life, so each recycled holder always goes through the same
     * branch and keeps the visibility that branch set.
     */
    private final boolean showTalkTime;

    public PlanAdapter(Context context, List<PlanResponseModel.Data> plans, PlanClickListener listener,boolean showTalkTime) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
        this.showTalkTime = showTalkTime;
    }


    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        PlanResponseModel.Data plan = plans.get(position);

        // Without talk time, the validity and talk-time rows are hidden and the plan-name row is
        // shown. With talk time, validity and talk time are filled and the plan-name row keeps its
        // layout default.
        if(!showTalkTime)
        {
            holder.talkTimeRow.setVisibility(View.GONE);
            holder.validityRow.setVisibility(View.GONE);
            holder.planNameRow.setVisibility(View.VISIBLE);
            // Both a null and an empty plan name show N/A.
            holder.planNameView.setText(plan.getPlanName() == null?"N/A":plan.getPlanName().isEmpty()?"N/A":plan.getPlanName());
        }
        else
        {
            // Validity gets " Days" appended, so 28 shows as 28 Days.
            holder.validityView.setText(plan.getValidity()+" Days");
            holder.talkTimeRow.setVisibility(View.VISIBLE);
            // Talk time is checked only for null, so an empty string shows as blank text.
            holder.talkTimeView.setText(plan.getTalkTime() == null?"N/A":plan.getTalkTime());
        }
        holder.descriptionView.setText(plan.getPlanInformation());
        // A null or empty amount shows N/A. Otherwise the amount text is shown as received.
        holder.valueView.setText(plan.getAmount() == null?"N/A":plan.getAmount().isEmpty()?"N/A":plan.getAmount());

    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String textColor = "#"+AppPreferences.getInstance(context).getString("TEXT_COLOR_SERVER", "FFFFFF");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.plan_item, parent, false);
        return new PlanViewHolder(view);
    }

    public interface PlanClickListener {
        void onPlanClick(int position);
    }

    /**
     * Caches the three toggled rows and five text views. It also acts as the click listener for
     * the value view.
     */
    class PlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView planNameView;
        private final View planNameRow;
        private final View validityRow;
        private final View talkTimeRow;
        private final TextView validityView;
        private final TextView talkTimeView;
        private final TextView descriptionView;
        private final TextView valueView;

        public PlanViewHolder(View itemView) {
            super(itemView);

            validityRow = itemView.findViewById(R.id.lValidity);
            talkTimeRow = itemView.findViewById(R.id.lTalkTime);
            // The talk-time row starts hidden until a plan with talk time is bound.
            talkTimeRow.setVisibility(View.GONE);
            planNameRow = itemView.findViewById(R.id.lPlanName);
            planNameView = (TextView) itemView.findViewById(R.id.tvPlanName);
            talkTimeView = (TextView) itemView.findViewById(R.id.tvPlanTalkTime);
            descriptionView = (TextView) itemView.findViewById(R.id.tvPlanDescription);
            validityView = (TextView) itemView.findViewById(R.id.tvPlanValidity);
            valueView = (TextView) itemView.findViewById(R.id.tvPlanValue);

            // Only the value view is clickable, so taps elsewhere in the row are not reported.
            itemView.findViewById(R.id.tvPlanValue).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position at click time. That position is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            listener.onPlanClick(getAdapterPosition());
        }
    }

}
