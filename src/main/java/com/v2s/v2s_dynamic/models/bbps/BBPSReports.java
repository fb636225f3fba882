/*
 * Gson parses the report into a status string and a list of payment rows, each holding order,
 * operator, consumer, amount and transaction values as strings. Unlike most reply models here it
 * does not extend ModelIsAppLogout, so it carries no inherited fields. The list starts empty, so a
 * reply without Data yields no rows rather than null.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * BBPS payment report. Status is a numeric string, "1" when the list is valid.
 */
public class BBPSReports {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Data")
    @Expose
    private List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public class Data {

        @SerializedName("OrderID")
        @Expose
        private String orderID;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("Operator")
        @Expose
        private String operator;
        @SerializedName("ConsumerNumber")
        @Expose
        private String consumerNumber;
        @SerializedName("BillAmount")
        @Expose
        private String billAmount;
        /**
         * A separate amount from BillAmount; both stay text, so any arithmetic needs the caller to
         * parse them first.
         */
        @SerializedName("RDebit")
        @Expose
        private String rDebit;
        @SerializedName("TransactionID")
        @Expose
        private String transactionID;
        /**
         * Row-level status, distinct from the report-level Status.
         */
        @SerializedName("Status")
        @Expose
        private String status;

        public String getBillAmount() {
            return billAmount;
        }

        public String getConsumerNumber() {
            return consumerNumber;
        }

        public String getDate() {
            return date;
        }

        public String getOperator() {
            return operator;
        }

        public String getOrderID() {
            return orderID;
        }

        public String getRDebit() {
            return rDebit;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionID() {
            return transactionID;
        }
    }
}
