/*
 * Holds the login reply decoded by Gson: status and message, member ID, an access token, the
 * user's name, balance, company news, a support number and a verified flag. It implements
 * Serializable but does not extend ModelIsAppLogout, so it carries no IsAppOUT flag.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponseModel implements Serializable {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    @SerializedName("MemberID")
    @Expose
    private String MemberID;

    /**
     * The token arrives under the short JSON key "ac", and only this annotation ties it to
     * accessToken, so the key string must not change.
     */
    @SerializedName("ac")
    @Expose
    private String accessToken;

    @SerializedName("Name")
    @Expose
    private String Name;

    /**
     * Balance is a String here, as in BalanceModel, so it must be parsed before any arithmetic.
     */
    @SerializedName("Balance")
    @Expose
    private String Balance;

    @SerializedName("CompanyNews")
    @Expose
    private String CompanyNews;

    @SerializedName("SupportNo")
    @Expose
    private String SupportNo;

    /**
     * A primitive boolean, so a missing IsVerified key leaves false. The getter is named
     * isVerified, following the JavaBeans pattern for booleans.
     */
    @SerializedName("IsVerified")
    @Expose
    private boolean IsVerified;

    public String getName() {
        return Name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBalance() {
        return Balance;
    }

    public String getCompanyNews() {
        return CompanyNews;
    }

    public String getMSG() {
        return MSG;
    }

    public String getMemberID() {
        return MemberID;
    }

    public String getStatus() {
        return Status;
    }

    public String getSupportNo() {
        return SupportNo;
    }

    public boolean isVerified() {
        return IsVerified;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public void setCompanyNews(String companyNews) {
        this.CompanyNews = companyNews;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setMemberID(String memberId) {
        this.MemberID = memberId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setSupportNo(String supportNo) {
        this.SupportNo = supportNo;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }

}
