/*
 * RecyclerView adapter that puts group rows and child rows into one flat list, items.
 * CommissionFlattener.flatten builds the first version of that list. An ExpandableWrapper entry is
 * a group row, and any other entry is a child row. Group holders report taps through
 * OnExpandListener. onExpanded inserts a group's children right after its wrapper, and onCollapsed
 * removes them, each notifying only that range. Subclasses supply the creation and binding of both
 * kinds. Save and restore keep one expanded flag per group and rebuild the list from groups.
 */
package com.v2s.v2s_dynamic.commission;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows groups and, below each expanded group, its children. Tapping a group row adds or removes
 * its children; isExpandable() only decides whether a group starts expanded.
 */
public abstract class ExpandableAdapter<GVH extends ExpandableViewHolder, CVH extends SimpleViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandableViewHolder.OnExpandListener {

	/**
	 * The only two view types. getItemViewType picks between them by the class of the entry.
	 */
	private static final int TYPE_GROUP = 0;
	private static final int TYPE_CHILD = 1;
	/**
	 * Bundle key for the expanded flags.
	 */
	private static final String EXPANDED_STATE = "ExpandableAdapter.ExpandedState";

	/**
	 * Kept in the order given, so that indexOf can turn a wrapper's group back into the index
	 * reported to the listener, and restore can rebuild the list.
	 */
	private List<? extends ExpandableItem> groups;
	/**
	 * Wrappers and the children of the expanded groups, in display order.
	 */
	private List<Object> items;
	private OnGroupClickListener groupClickListener;

	public ExpandableAdapter(List<? extends ExpandableItem> groups) {
		this.groups = groups;
		items = CommissionFlattener.flatten(groups);
	}

	public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

	public abstract CVH onCreateChildViewHolder(ViewGroup parent);

	public abstract void onBindGroupViewHolder(GVH holder, int position, ExpandableItem group);

	public abstract void onBindChildViewHolder(CVH holder, int position, Object child);

	public void setOnGroupClickListener(OnGroupClickListener listener) {
		groupClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Any entry that is not a wrapper is treated as a child, whatever its type.
		return items.get(position) instanceof ExpandableWrapper ? TYPE_GROUP : TYPE_CHILD;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_GROUP) {
			GVH holder = onCreateGroupViewHolder(parent);
			// The adapter becomes the holder's expand listener, so taps on a group reach
			// onExpanded and onCollapsed.
			holder.setExpandListener(this);
			return holder;
		}
		return onCreateChildViewHolder(parent);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Object item = items.get(position);
		if (item instanceof ExpandableWrapper) {
			ExpandableWrapper wrapper = (ExpandableWrapper) item;
			GVH groupHolder = (GVH) holder;
			if (groupHolder.isExpandableItem()) {
				// Only holders whose item is expandable get the click listener, so other group
				// rows ignore taps.
				groupHolder.attachClickListener();
			}
			// Holders are reused, so each bind takes the group's current state.
			groupHolder.setExpanded(wrapper.isExpanded());
			onBindGroupViewHolder(groupHolder, position, wrapper.getGroup());
		} else {
			onBindChildViewHolder((CVH) holder, position, item);
		}
	}

	@Override
	public void onExpanded(int position) {
		// position must be the wrapper's current row. A child's row would fail this cast with
		// ClassCastException.
		ExpandableWrapper wrapper = (ExpandableWrapper) items.get(position);
		wrapper.setExpanded(true);
		List<?> children = wrapper.getChildren();
		// The children go in right after the wrapper. For example, a wrapper at row 2 with 3
		// children puts them at rows 3 to 5, and the later rows move down by 3.
		items.addAll(position + 1, children);
		notifyItemRangeInserted(position + 1, children.size());
		if (groupClickListener != null) {
			// indexOf uses equals, so if two groups are equal it reports the first one's index. It
			// reports -1 for a group not in the list.
			groupClickListener.onGroupExpanded(groups.indexOf(wrapper.getGroup()));
		}
	}

	@Override
	public void onCollapsed(int position) {
		ExpandableWrapper wrapper = (ExpandableWrapper) items.get(position);
		wrapper.setExpanded(false);
		int childCount = wrapper.getChildren().size();
		// Removes exactly as many rows as the group has children now. With the wrapper at row 2
		// and 3 children, rows 3 to 5 go. The children list must not change size while the group
		// is expanded.
		items.subList(position + 1, position + 1 + childCount).clear();
		notifyItemRangeRemoved(position + 1, childCount);
		if (groupClickListener != null) {
			groupClickListener.onGroupCollapsed(groups.indexOf(wrapper.getGroup()));
		}
	}

	/**
	 * Saves which groups are expanded, one flag per group.
	 */
	public void onSaveInstanceState(Bundle outState) {
		// One slot per group, filled from the wrappers in display order. This relies on items
		// holding exactly one wrapper per group, in the same order as groups.
		boolean[] expanded = new boolean[groups.size()];
		int group = 0;
		for (Object item : items) {
			if (item instanceof ExpandableWrapper) {
				expanded[group++] = ((ExpandableWrapper) item).isExpanded();
			}
		}
		outState.putBooleanArray(EXPANDED_STATE, expanded);
	}

	/**
	 * Expands the groups saved as expanded; a state saved for other groups is ignored.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		boolean[] expanded = savedInstanceState == null ? null : savedInstanceState.getBooleanArray(EXPANDED_STATE);
		// A missing array, or one whose length no longer matches the number of groups, leaves the
		// current list as it is.
		if (expanded == null || expanded.length != groups.size()) {
			return;
		}
		List<Object> restored = new ArrayList<>();
		for (int i = 0; i < groups.size(); i++) {
			// New wrappers replace the old ones, so every group that was not saved as expanded
			// starts collapsed.
			ExpandableWrapper wrapper = new ExpandableWrapper(groups.get(i));
			wrapper.setExpanded(expanded[i]);
			restored.add(wrapper);
			if (expanded[i]) {
				restored.addAll(wrapper.getChildren());
			}
		}
		items = restored;
		// The whole list has been replaced, so every row is rebound.
		notifyDataSetChanged();
	}

	/**
	 * Gets the group's index in the list given to the adapter, not its row position.
	 */
	public interface OnGroupClickListener {
		/**
		 * Called after the children have already been removed from the list.
		 */
		void onGroupCollapsed(int position);

		void onGroupExpanded(int position);
	}
}
