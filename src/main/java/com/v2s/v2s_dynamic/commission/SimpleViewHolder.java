/*
 * RecyclerView holder with no state of its own, used as the base for CommissionItemViewHolder.
 */
package com.v2s.v2s_dynamic.commission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder{

	public SimpleViewHolder(View itemView) {
		super(itemView);
	}
}
