/*
 * Status stays a string, so a success check against "1" must use string equality; both fields are
 * null when their keys are missing.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Recharge transaction reply. Status "1" is success and "0" a failed transaction.
 */
public class RechargeResponseModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    public String getMSG() {
        return MSG;
    }

    public String getStatus() {
        return Status;
    }

}
