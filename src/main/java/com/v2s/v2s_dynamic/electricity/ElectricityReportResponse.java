/*
 * Gson model for the report reply: a "Status" string and a "Data" array of ReportItem rows. The
 * reports screen parses Status as an integer and shows the rows only when it is 1. The adapter
 * then displays each row's fields.
 */
package com.v2s.v2s_dynamic.electricity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ElectricityReportResponse {

    /**
     * Kept as text; the reports screen converts it with Integer.parseInt before comparing it with
     * 1.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Empty by default, so a reply without "Data" gives an empty list and an empty report.
     */
    @SerializedName("Data")
    @Expose
    private List<ReportItem> data = new ArrayList<ReportItem>();

    /**
     * @return The data
     */
    public List<ReportItem> getData() {
        return data;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * One transaction row. OrderID and Bill_Amount are read as Integer and converted to text by
     * the adapter; the other fields stay as strings.
     */
    public class ReportItem {

        @SerializedName("OrderID")
        @Expose
        private Integer orderId;
        @SerializedName("Operator")
        @Expose
        private String operator;
        @SerializedName("CA_Number")
        @Expose
        private String caNumber;
        @SerializedName("Bill_Amount")
        @Expose
        private Integer billAmount;
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("TransactionID")
        @Expose
        private String transactionId;
        @SerializedName("Date")
        @Expose
        private String date;
        /**
         * May be absent, in which case the adapter shows N/A.
         */
        @SerializedName("RefundOn")
        @Expose
        private String refundOn;
        /**
         * Row status that decides the colour of the status text in the adapter.
         */
        @SerializedName("Status")
        @Expose
        private String status;

        /**
         * @return The billAmount
         */
        public Integer getBillAmount() {
            return billAmount;
        }

        /**
         * @return The caNumber
         */
        public String getCaNumber() {
            return caNumber;
        }

        /**
         * @return The date
         */
        public String getDate() {
            return date;
        }

        /**
         * @return The description
         */
        public String getDescription() {
            return description;
        }

        /**
         * @return The operator
         */
        public String getOperator() {
            return operator;
        }

        /**
         * @return The orderId
         */
        public Integer getOrderId() {
            return orderId;
        }

        /**
         * @return The refundOn
         */
        public String getRefundOn() {
            return refundOn;
        }

        /**
         * @return The status
         */
        public String getStatus() {
            return status;
        }


        /**
         * @return The transactionId
         */
        public String getTransactionId() {
            return transactionId;
        }
    }
}
