/*
 * Holds a KYC status reply that Gson fills from the JSON keys named in each SerializedName. Helper
 * methods turn the status and IsKYC codes into UI decisions: whether KYC was already attempted,
 * whether to offer a retry, and what color the message should be. Being Serializable, it can be
 * passed in an Intent or Bundle.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KycStatusResponse implements Serializable {

    @Expose
    @SerializedName("alert")
    private String alert;
    @Expose
    @SerializedName("IsKYC")
    private Integer isKYC;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("pancard")
    private String pancard;
    @Expose
    @SerializedName("retailer")
    private String retailer;
    @Expose
    @SerializedName("status")
    private Integer status;

    public String getAlert() {
        return alert;
    }

    public Integer getIsKYC() {
        return isKYC;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getPancard() {
        return pancard;
    }

    public String getRetailer() {
        return retailer;
    }

    /**
     * True when status is 1 and IsKYC is any non-zero code. Both fields must be set, because
     * unboxing a null Integer throws NullPointerException.
     */
    public boolean isKycAlreadyTried()
    {
        return status == 1 && isKYC != 0;
    }
    /**
     * True only for status 1 with IsKYC 3. Every case where this is true is also true for
     * isKycAlreadyTried.
     */
    public boolean isShowRetryButton()
    {
        return status == 1 && isKYC == 3;
    }
    /**
     * Returns a hex color string: #A62713 for status 1 and IsKYC 2, #F03719 for status 1 and IsKYC
     * 3, and #ffffff otherwise. For example, status 1 with IsKYC 0 falls through to #ffffff.
     */
    public String getMsgColor()
    {
        if(status == 1 && isKYC == 2)
            return "#A62713";

        if(status == 1 && isKYC == 3)
            return "#F03719";

        return "#ffffff";
    }
    public Integer getStatus() {
        return status;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setIsKYC(Integer isKYC) {
        this.isKYC = isKYC;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPancard(String pancard) {
        this.pancard = pancard;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
