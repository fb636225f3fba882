/*
 * Gson fills the two private fields from the matching JSON keys; with no setters they are
 * read-only after parsing, and a missing Status reads as false.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bill amount lookup. Status is a JSON boolean; Result holds the amount, or a text when the bill
 * is already paid.
 */
public class ElectricityBillResponse {

    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("Result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

    public boolean getStatus() {
        return status;
    }

}
