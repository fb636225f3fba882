package com.v2s.v2s_dynamic.commission;

import java.util.List;

/**
 * Group contract used by the flattener and the adapter.
 */
public interface ExpandableItem {
	/**
	 * Returns list of children
	 *
	 * @return children list
	 */
	List<?> getChildren();

	/**
	 * Check whether item is expandable or not
	 *
	 * @return false if non expandable
	 */
	boolean isExpandable();
}
