/*
 * Holds a balance reply decoded from JSON by Gson. Each private field is bound to the exact JSON
 * key named in its @SerializedName, and the IsAppOUT flag comes from the ModelIsAppLogout
 * superclass.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    /**
     * Balance is kept as a String, so callers must parse it before doing any arithmetic with it.
     */
    @SerializedName("Balance")
    @Expose
    private String Balance;

    @SerializedName("CompanyNews")
    @Expose
    private String CompanyNews;

    public String getBalance() {
        return Balance;
    }

    public String getCompanyNews() {
        return CompanyNews;
    }

    /**
     * Returns the value read from the "MSG" key. The accessor name differs from the JSON key, so a
     * rename must leave the annotation string unchanged.
     */
    public String getMessage() {
        return MSG;
    }

    public String getStatus() {
        return Status;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public void setCompanyNews(String companyNews) {
        CompanyNews = companyNews;
    }

    public void setMessage(String message) {
        this.MSG = message;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

}
