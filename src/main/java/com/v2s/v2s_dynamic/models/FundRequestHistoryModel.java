/*
 * Holds a fund request history reply decoded by Gson: a top-level Status string plus a Data array
 * whose entries become FundRequestDetails objects, one per request. Each entry carries the deposit
 * type, bank and branch, payer and payee, amount, dates, reference number, remarks and that
 * request's own status. The IsAppOUT flag comes from ModelIsAppLogout, and no value is validated
 * or converted.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundRequestHistoryModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Explicitly null until set, unlike the operator lists that start empty, so callers must
     * null-check it before iterating when the reply has no "Data" key.
     */
    @SerializedName("Data")
    @Expose
    private List<FundRequestDetails> fundRequestDetailsList = null;

    public List<FundRequestDetails> getFundRequestDetailsList() {
        return fundRequestDetailsList;
    }

    public String getStatus() {
        return status;
    }


    public void setFundRequestDetailsList(List<FundRequestDetails> fundRequestDetailsList) {
        this.fundRequestDetailsList = fundRequestDetailsList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class FundRequestDetails {

        @SerializedName("Deposit_Type")
        @Expose
        private String depositType;
        @SerializedName("Branch")
        @Expose
        private String branch;
        @SerializedName("Payer")
        @Expose
        private String payer;
        /**
         * A boxed Integer, so a missing receipt ID reads as null and must not be unboxed without a
         * check.
         */
        @SerializedName("Receipt_ID")
        @Expose
        private Integer receiptID;
        /**
         * A Double, so it can be null and carries binary floating-point rounding. For example, 0.1
         * plus 0.2 gives 0.30000000000000004, so format the value before display.
         */
        @SerializedName("Amount")
        @Expose
        private Double amount;
        /**
         * All the dates in this class are kept as the raw JSON strings, and no format is parsed or
         * checked.
         */
        @SerializedName("PaymentDate")
        @Expose
        private String paymentDate;
        @SerializedName("Payee")
        @Expose
        private String payee;
        @SerializedName("RequestDate")
        @Expose
        private String requestDate;
        @SerializedName("Bank")
        @Expose
        private String bank;
        /**
         * Typed Object, so Gson fills it with whatever the JSON holds: a String, a Double for a
         * number, a Boolean, a List, a Map or null. Callers must check the runtime type before
         * casting.
         */
        @SerializedName("AC_No")
        @Expose
        private Object aCNo;
        @SerializedName("RefNo")
        @Expose
        private String refNo;
        @SerializedName("ActionDate")
        @Expose
        private String actionDate;
        @SerializedName("Payer_Remark")
        @Expose
        private String payerRemark;
        /**
         * Uses the same JSON key "Status" as the outer reply but sits at the entry level, so it
         * describes this one request rather than the whole response.
         */
        @SerializedName("Status")
        @Expose
        private String status;

        public Object getACNo() {
            return aCNo;
        }

        public String getActionDate() {
            return actionDate;
        }

        public Double getAmount() {
            return amount;
        }

        public String getBank() {
            return bank;
        }

        public String getBranch() {
            return branch;
        }

        public String getDepositType() {
            return depositType;
        }

        public String getPayee() {
            return payee;
        }

        public String getPayer() {
            return payer;
        }

        public String getPayerRemark() {
            return payerRemark;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public Integer getReceiptID() {
            return receiptID;
        }

        public String getRefNo() {
            return refNo;
        }

        public String getRequestDate() {
            return requestDate;
        }

        public String getStatus() {
            return status;
        }

        public void setACNo(Object aCNo) {
            this.aCNo = aCNo;
        }

        public void setActionDate(String actionDate) {
            this.actionDate = actionDate;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public void setDepositType(String depositType) {
            this.depositType = depositType;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public void setPayer(String payer) {
            this.payer = payer;
        }

        public void setPayerRemark(String payerRemark) {
            this.payerRemark = payerRemark;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public void setReceiptID(Integer receiptID) {
            this.receiptID = receiptID;
        }

        public void setRefNo(String refNo) {
            this.refNo = refNo;
        }

        public void setRequestDate(String requestDate) {
            this.requestDate = requestDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

}
