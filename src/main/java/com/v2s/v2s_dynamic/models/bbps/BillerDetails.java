/*
 * Gson fills the biller's id, name and category strings and its list of input parameter
 * descriptions. The parameter list is created empty, so a biller with no BillerInputParams key
 * gives zero entry fields rather than null; the class does not extend ModelIsAppLogout.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One biller. Its input params give one entry field each, in this order.
 */
public class BillerDetails {

    @SerializedName("BillerId")
    @Expose
    private String billerId;
    @SerializedName("BillerName")
    @Expose
    private String billerName;
    @SerializedName("BillerCategory")
    @Expose
    private String billerCategory;
    @SerializedName("BillerInputParams")
    @Expose
    private List<BillerInputParams> billerInputParams = new ArrayList<>();

    public String getBillerCategory() {
        return billerCategory;
    }

    public String getBillerId() {
        return billerId;
    }

    public List<BillerInputParams> getBillerInputParams() {
        return billerInputParams;
    }

    public String getBillerName() {
        return billerName;
    }
}
