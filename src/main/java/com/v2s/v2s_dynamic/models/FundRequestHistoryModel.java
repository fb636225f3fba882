package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

import java.util.List;

/**
 * Fund request history reply. Status at this level belongs to the reply as a whole, separate from
 * the status on each request row.
 */
public class FundRequestHistoryModel extends ModelIsAppLogout {

    @c("Status")
    @a
    private String status;
    /**
     * Starts null, unlike the operator models whose lists start empty. Check for null before
     * iterating.
     */
    @c("Data")
    @a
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

    /**
     * Non-static inner class, so each row keeps a reference to its enclosing reply.
     */
    public class FundRequestDetails {

        @c("Deposit_Type")
        @a
        private String depositType;
        @c("Branch")
        @a
        private String branch;
        @c("Payer")
        @a
        private String payer;
        /**
         * receiptID and amount are boxed, so they stay null unless set. Auto-unboxing either one
         * while null throws NullPointerException.
         */
        @c("Receipt_ID")
        @a
        private Integer receiptID;
        @c("Amount")
        @a
        private Double amount;
        /**
         * PaymentDate, RequestDate and ActionDate are plain strings. This class does no date
         * parsing or ordering.
         */
        @c("PaymentDate")
        @a
        private String paymentDate;
        @c("Payee")
        @a
        private String payee;
        @c("RequestDate")
        @a
        private String requestDate;
        @c("Bank")
        @a
        private String bank;
        /**
         * Typed Object, so any value type can end up here. Callers of getACNo check the runtime
         * type or use toString.
         */
        @c("AC_No")
        @a
        private Object aCNo;
        @c("RefNo")
        @a
        private String refNo;
        @c("ActionDate")
        @a
        private String actionDate;
        @c("Payer_Remark")
        @a
        private String payerRemark;
        /**
         * Hides the outer class's status field. Inside this class, status and getStatus refer to
         * the row's own value.
         */
        @c("Status")
        @a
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
