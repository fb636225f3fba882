/*
 * Holds a settlement reply that Gson fills from the MSG and Status JSON keys, exposed through
 * plain getters and setters.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettlementResponse {

    @Expose
    @SerializedName("MSG")
    private String mSG;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public String getMSG() {
        return mSG;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
