/*
 * Gson parses the bill fetch reply: a numeric status and a message, the bill's descriptive fields
 * as strings, a list of amount options, an editability flag with its message, and four values to
 * send back. The options list starts empty, so a reply without AmountOptions gives size 0 and
 * leaves BillAmount as the amount to pay. Status and IsAmountEditable are boxed Integers, so they
 * are null when their keys are missing, and unboxing them then throws NullPointerException.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of a bill fetch. Postdata1, Postdata2, Odr and FirstInput are sent back unchanged with the
 * payment.
 */
public class FetchBillResponse {

    /**
     * A JSON number here, not a string as in most other reply models, and null when the key is
     * absent.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("MSG")
    @Expose
    private String mSG;
    @SerializedName("BillAmount")
    @Expose
    private String billAmount;
    @SerializedName("BillNumber")
    @Expose
    private String billNumber;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("BillPeriod")
    @Expose
    private String billPeriod;
    @SerializedName("BillDate")
    @Expose
    private String billDate;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    @SerializedName("ConvenienceFees")
    @Expose
    private String convenienceFees;
    /**
     * Two or more options (early and late payment) let the user choose; otherwise BillAmount is
     * paid.
     */
    @SerializedName("AmountOptions")
    @Expose
    private List<AmountOption> amountOptions = new ArrayList<>();
    /**
     * A numeric flag kept as a boxed Integer, so a missing key reads as null rather than 0.
     */
    @SerializedName("IsAmountEditable")
    @Expose
    private Integer isAmountEditable;
    @SerializedName("EditableAmountMessage")
    @Expose
    private String editableAmountMessage;
    /**
     * Kept as opaque strings; nothing in this class reads or changes these four values.
     */
    @SerializedName("Postdata1")
    @Expose
    private String postdata1;
    @SerializedName("Postdata2")
    @Expose
    private String postdata2;
    @SerializedName("Odr")
    @Expose
    private String odr;
    @SerializedName("FirstInput")
    @Expose
    private String firstInput;

    public List<AmountOption> getAmountOptions() {
        return amountOptions;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getConvenienceFees() {
        return convenienceFees;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getEditableAmountMessage() {
        return editableAmountMessage;
    }

    public String getFirstInput() {
        return firstInput;
    }

    public Integer getIsAmountEditable() {
        return isAmountEditable;
    }

    public String getMSG() {
        return mSG;
    }

    public String getOdr() {
        return odr;
    }

    public String getPostdata1() {
        return postdata1;
    }

    public String getPostdata2() {
        return postdata2;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Each option is a name and a value, both strings; the value must be parsed before it can be
     * used as an amount.
     */
    public class AmountOption {

        @SerializedName("AmountName")
        @Expose
        private String amountName;
        @SerializedName("AmountValue")
        @Expose
        private String amountValue;

        public String getAmountName() {
            return amountName;
        }

        public String getAmountValue() {
            return amountValue;
        }
    }
}
