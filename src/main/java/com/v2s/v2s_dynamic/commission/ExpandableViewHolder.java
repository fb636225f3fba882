/*
 * Base for group rows that tracks an expanded flag. After attachClickListener, each tap toggles
 * the row: it updates the flag, then calls updateArrow, then notifies the listener with the
 * adapter position. Subclasses rely on setExpanded running before updateArrow. getAdapterPosition
 * gives RecyclerView.NO_POSITION when the holder is not bound.
 */
package com.v2s.v2s_dynamic.commission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private boolean expanded = false;
	private OnExpandListener listener;

	public ExpandableViewHolder(View itemView) {
		super(itemView);
	}

	public boolean isExpandableItem() {
		return true;
	}

	protected void collapse() {
		setExpanded(false);
		updateArrow(true);
		if (listener != null) {
			listener.onCollapsed(getAdapterPosition());
		}
	}

	protected void expand() {
		this.setExpanded(true);
		this.updateArrow(false);
		if (listener != null) {
			listener.onExpanded(getAdapterPosition());
		}
	}

	public void updateArrow(boolean collapse) {}

	public void attachClickListener() {
		itemView.setOnClickListener(this);
	}

	public void setExpandListener(OnExpandListener listener) {
		this.listener = listener;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void onClick(View v) {
		if (expanded) {
			collapse();
		} else {
			expand();
		}
	}

	public interface OnExpandListener {
		void onExpanded(int position);
		void onCollapsed(int position);
	}
}
