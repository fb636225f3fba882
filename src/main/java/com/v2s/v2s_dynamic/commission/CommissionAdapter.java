/*
 * Binds a two-level commission list with two row types. Groups use commission_category_view and
 * CategoryViewHolder, and children use item_commission_details and CommissionItemViewHolder.
 * Inflating with attachToRoot false lets RecyclerView attach each row itself while keeping the
 * parent's layout params.
 */
package com.v2s.v2s_dynamic.commission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v2s.azadmulti.R;

import java.util.List;

public class CommissionAdapter extends ExpandableAdapter<CategoryViewHolder, CommissionItemViewHolder> {

	private LayoutInflater inflater;

	/**
	 * Takes any ExpandableItem list, but binding casts every group to CommissionCategory and every
	 * child to CommissionItem. Any other type throws ClassCastException.
	 */
	public CommissionAdapter(Context context, List<? extends ExpandableItem> categories) {
		super(categories);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public CommissionItemViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
		View view = inflater.inflate(R.layout.item_commission_details, childViewGroup, false);
		return new CommissionItemViewHolder(view);
	}

	@Override
	public void onBindGroupViewHolder(CategoryViewHolder categoryViewHolder, int flatPosition, ExpandableItem group) {
		categoryViewHolder.bind((CommissionCategory) group);
	}

	@Override
	public void onBindChildViewHolder(CommissionItemViewHolder itemViewHolder, int flatPosition, Object childListItem) {
		itemViewHolder.bind((CommissionItem) childListItem);
	}

	@Override
	public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.commission_category_view, parent, false);
		return new CategoryViewHolder(view);
	}
}
