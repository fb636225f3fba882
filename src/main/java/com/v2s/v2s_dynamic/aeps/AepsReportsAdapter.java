/*
 * Shows report rows in aeps_report_item, one data-bound view per row. The activity's listener is
 * handed to every row so that the layout's settle buttons reach onSettleToWallet and
 * onSettleToBank. The list is kept by reference and never changed here. The activity replaces the
 * whole adapter on each reload instead of updating this one.
 */
package com.v2s.v2s_dynamic.aeps;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.aeps.models.AepsReporstModel;
import com.v2s.v2s_dynamic.databinding.AepsReportItemBinding;

import java.util.List;

/**
 * AEPS report rows, bound through aeps_report_item; the settle buttons go to the listener.
 */
public class AepsReportsAdapter extends RecyclerView.Adapter<AepsReportsAdapter.ReportViewHolder> {

    private List<AepsReporstModel.Data> reports;
    private ReportActionListener listener;

    /**
     * Implemented by AepsReportsActivity, which turns each call into a settle request for that
     * order.
     */
    public interface ReportActionListener {
        void onSettleToWallet(String orderId);

        void onSettleToBank(String orderId);
    }

    public AepsReportsAdapter(List<AepsReporstModel.Data> reports, ReportActionListener listener) {
        this.reports = reports;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. The activity always passes one, empty when there are no rows.
        return reports.size();
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.binding.setData(reports.get(position));
        // All rows share one listener, and it is set again on every bind because holders are
        // reused.
        holder.binding.setListener(listener);
        // The row is filled now rather than on the next frame, before it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        AepsReportItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.aeps_report_item, parent, false);
        return new ReportViewHolder(binding);
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder can reach the row's bound variables directly.
         */
        private final AepsReportItemBinding binding;

        public ReportViewHolder(AepsReportItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
