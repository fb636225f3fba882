package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

import java.io.Serializable;

/**
 * Does not extend ModelIsAppLogout. Its superclass is Object, so serialization writes every
 * declared field, including accessToken.
 */
public class LoginResponseModel implements Serializable {

    @c("Status")
    @a
    private String Status;

    @c("MSG")
    @a
    private String MSG;

    @c("MemberID")
    @a
    private String MemberID;

    @c("ac")
    @a
    private String accessToken;

    @c("Name")
    @a
    private String Name;

    /**
     * Balance is a String here, while the member list rows hold balance as a Double.
     */
    @c("Balance")
    @a
    private String Balance;

    @c("CompanyNews")
    @a
    private String CompanyNews;

    @c("SupportNo")
    @a
    private String SupportNo;

    /**
     * Primitive boolean, so it is false until set and never null.
     */
    @c("IsVerified")
    @a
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
