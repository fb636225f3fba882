/*
 * Holds the branding and contact details returned for a domain, decoded by Gson from keys such as
 * CompanyName, logo1, logo2, TEXTColor and BodyColor. It does not extend ModelIsAppLogout, so it
 * carries no IsAppOUT flag. Every member is a plain getter or setter with no checks, so each field
 * is null until it is set or read from JSON.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DomainInformation {

    @SerializedName("Copyright")
    @Expose
    private String copyright;
    @SerializedName("logo1")
    @Expose
    private String logo1;
    @SerializedName("logo2")
    @Expose
    private String logo2;
    /**
     * Status is a boxed Integer here, not a String as in the other replies. It is null when the
     * key is missing, and unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("MSG")
    @Expose
    private String mSG;
    /**
     * The JSON key "TEXTColor" differs in case from the field name, so the annotation, not the
     * field name, decides which key is read.
     */
    @SerializedName("TEXTColor")
    @Expose
    private String textColor;
    @SerializedName("BodyColor")
    @Expose
    private String bodyColor;
    @SerializedName("Validated_Domain")
    @Expose
    private String validatedDomain;

    public String getBodyColor() {
        return bodyColor;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getEmail() {
        return email;
    }

    public String getLogo1() {
        return logo1;
    }

    public String getLogo2() {
        return logo2;
    }

    public String getMSG() {
        return mSG;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getValidatedDomain() {
        return validatedDomain;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setValidatedDomain(String validatedDomain) {
        this.validatedDomain = validatedDomain;
    }

}
