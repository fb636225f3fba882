/*
 * Child row showing one commission item. Both status branches set a colour, so a recycled row
 * never keeps the previous item's colour.
 */
package com.v2s.v2s_dynamic.commission;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.v2s.azadmulti.R;

public class CommissionItemViewHolder extends SimpleViewHolder {

	private TextView providerNameView;
	private final TextView marginView;
	private final TextView statusView;

	public CommissionItemViewHolder(View itemView) {
		super(itemView);
		providerNameView = (TextView) itemView.findViewById(R.id.tv_provider_name);
		marginView = (TextView) itemView.findViewById(R.id.tv_margin);
		statusView = (TextView) itemView.findViewById(R.id.tvStatus);
	}

	/**
	 * Status must be non-null. "Active" in any letter case is shown green, and every other value
	 * is shown red.
	 */
	public void bind(CommissionItem item) {
		providerNameView.setText("Provider : " + item.getProviderName());
		marginView.setText("Margin : " + item.getMargin());
		String status = item.getStatus();
		statusView.setText(status);
		if (status.equalsIgnoreCase("Active")) {
			statusView.setTextColor(Color.parseColor("#31B404"));
		} else {
			statusView.setTextColor(Color.parseColor("#DF0101"));
		}
	}
}
