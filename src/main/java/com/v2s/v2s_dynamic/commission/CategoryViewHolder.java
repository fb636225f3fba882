/*
 * Group row for one commission category: it shows the category name and turns the expand arrow.
 * The arrow is animated as an offset on top of the rotation that setExpanded has already applied.
 */
package com.v2s.v2s_dynamic.commission;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.v2s.azadmulti.R;

public class CategoryViewHolder extends ExpandableViewHolder {

	private final ImageView arrowView;
	private TextView categoryNameView;

	public CategoryViewHolder(View itemView) {
		super(itemView);
		categoryNameView = (TextView) itemView.findViewById(R.id.tv_movie_category);
		arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow_expand);
	}

	public void bind(CommissionCategory category) {
		categoryNameView.setText(category.getName());
	}

	/**
	 * ExpandableViewHolder calls setExpanded before this method, so the view's rotation is already
	 * final and the animation only adds an offset that ends at 0. Expanding gives 180 + (-180→0),
	 * so the arrow turns from 0 to 180. Collapsing gives 0 + (180→0), so it turns from 180 to 0.
	 * setFillAfter keeps that end state.
	 */
	@Override
	public void updateArrow(boolean shouldCollapse) {
		super.updateArrow(shouldCollapse);
		// create animation object
		RotateAnimation rotate;
		if (shouldCollapse) {
			rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}  else {
			rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		rotate.setDuration(200);
		rotate.setFillAfter(true);

		arrowView.startAnimation(rotate);
	}

	@Override
	public void setExpanded(boolean expanded) {
		super.setExpanded(expanded);
		arrowView.setRotation(expanded ? 180 : 0);
	}
}
