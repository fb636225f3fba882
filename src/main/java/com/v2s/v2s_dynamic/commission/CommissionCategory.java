/*
 * One named group of commission items for the expandable list. Because it reports itself as not
 * expandable, CommissionFlattener adds only its wrapper and none of its items.
 */
package com.v2s.v2s_dynamic.commission;

import java.util.List;

public class CommissionCategory implements ExpandableItem {

	private List<CommissionItem> items;
	private String name;

	public CommissionCategory(String name, List<CommissionItem> items) {
		this.name = name;
		this.items = items;
	}

	@Override
	public List<?> getChildren() {
		return items;
	}

	@Override
	public boolean isExpandable() {
		return false;
	}

	public String getName() {
		return name;
	}
}
