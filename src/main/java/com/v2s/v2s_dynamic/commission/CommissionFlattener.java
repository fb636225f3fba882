/*
 * Turns groups into the flat row list an adapter walks. Each group becomes an ExpandableWrapper,
 * and an expandable group is marked expanded and followed by its children. Example: group A
 * (expandable, children a1 and a2) and group B (not expandable) give [W(A), a1, a2, W(B)]. An
 * empty input gives an empty list.
 */
package com.v2s.v2s_dynamic.commission;

import java.util.ArrayList;
import java.util.List;

public class CommissionFlattener {

	public static List<Object> flatten(List<? extends ExpandableItem> commissions) {
		List<Object> itemList = new ArrayList<>();
		int numGroups = commissions.size();
		for (int i = 0; i < numGroups; i++) {
			ExpandableItem commission = commissions.get(i);
			ExpandableWrapper wrapper = new ExpandableWrapper(commission);
			itemList.add(wrapper);
			if (wrapper.isExpandable()) {
				wrapper.setExpanded(true);
				int numChildren = wrapper.getChildren().size();
				for (int j = 0; j < numChildren; j++) {
					itemList.add(wrapper.getChildren().get(j));
				}
			}
		}
		return itemList;
	}
}
