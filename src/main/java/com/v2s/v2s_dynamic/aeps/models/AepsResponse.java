/*
 * Gson model of the balance enquiry and withdrawal reply: a status, a message, the balance as
 * text, a reference number and the logout flag.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a balance enquiry or withdrawal. It carries its own IsAppOUT flag, which AepsActivity
 * reads itself; it does not extend ModelIsAppLogout.
 */
public class AepsResponse {

    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("MSG")
    private String mSG;
    @Expose
    @SerializedName("IsAppOUT")
    private boolean isAppOUT;
    @Expose
    @SerializedName("Balance")
    private String balance;
    @Expose
    @SerializedName("RefNo")
    private String refNo;

    public String getBalance() {
        return balance;
    }

    public boolean getIsAppOUT() {
        return isAppOUT;
    }

    public String getMSG() {
        return mSG;
    }

    public String getRefNo() {
        return refNo;
    }

    public Integer getStatus() {
        return status;
    }

}
