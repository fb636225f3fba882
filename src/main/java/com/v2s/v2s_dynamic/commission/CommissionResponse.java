/*
 * Gson wrapper for the commission response. "Data" stays null when absent, which the list screen
 * treats as failure.
 */
package com.v2s.v2s_dynamic.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionResponse {

	@SerializedName("Data")
	@Expose
	private List<CommissionItem> data = null;

	public List<CommissionItem> getData() {
		return data;
	}
}
