/*
 * Gson model of the KYC upload reply: a message and a status code.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the KYC document upload. Lower-case keys, as in KycStatusResponse; status 1 means
 * received.
 */
public class AepsKycResponse {

    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

}
