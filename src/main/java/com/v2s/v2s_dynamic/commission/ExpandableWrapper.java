package com.v2s.v2s_dynamic.commission;

import java.util.List;

/**
 * A wrapper class to wrap {@link ExpandableItem} objects before they are used as components
 * of a flattened list. This class accepts an expandable object and adds on to it the current
 * isExpanded boolean variable, allowing its users to keep track of whether the list of children
 * should be visible.
 */
public class ExpandableWrapper {

	private ExpandableItem group;
	/**
	 * Starts collapsed; CommissionFlattener sets expandable groups to expanded.
	 */
	private boolean expanded;

	public ExpandableWrapper(ExpandableItem item) {
		group = item;
		expanded = false;
	}

	public List<?> getChildren() {
		return group.getChildren();
	}

	public void setExpanded(boolean expand) {
		expanded = expand;
	}

	public ExpandableItem getGroup() {
		return group;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Taken from the wrapped group on each call, not stored here.
	 */
	public boolean isExpandable() {
		return group.isExpandable();
	}
}
