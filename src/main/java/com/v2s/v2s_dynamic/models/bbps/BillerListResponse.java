/*
 * The Data array becomes a list of BillerDetails; it starts empty, so a reply missing the key
 * gives no billers instead of null.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Every BBPS biller with its category and input fields, parsed by Gson.
 */
public class BillerListResponse {

    @SerializedName("Data")
    @Expose
    private List<BillerDetails> data = new ArrayList<>();

    public List<BillerDetails> getData() {
        return data;
    }
}
