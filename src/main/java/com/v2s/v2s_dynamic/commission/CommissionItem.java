/*
 * Gson model of one commission row. SerializedName maps the server's JSON keys to the fields. A
 * key missing from the JSON leaves its field null, and opType is the value rows are grouped by.
 */
package com.v2s.v2s_dynamic.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionItem {

	@SerializedName("Margin")
	@Expose
	private String margin;
	@SerializedName("Status")
	@Expose
	private String status;
	@SerializedName("Provider_Name")
	@Expose
	private String providerName;
	@SerializedName("Op_Type")
	@Expose
	private String opType;

	public String getMargin() {
		return margin;
	}

	public String getOpType() {
		return opType;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getStatus() {
		return status;
	}

}
