/*
 * Gson parses the history reply into a status string, a message and a list of Datum rows, each
 * holding one recharge's details as raw text. The Data list is created up front, so a reply
 * without that key still yields an empty list that callers can iterate, while the other fields
 * stay null when absent. Inherited fields come from ModelIsAppLogout.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge history reply, used by the default list and by the search.
 */
public class RechargeHistoryModel extends ModelIsAppLogout {

    /**
     * Reply-level status, separate from the Status that each Datum row carries.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    @SerializedName("Data")
    @Expose
    private List<Datum> Data = new ArrayList<>();

    public List<Datum> getData() {
        return Data;
    }

    public String getMSG() {
        return MSG;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * One recharge. Every field is a string, so setText never reads a value as a resource id.
     */
    public class Datum {

        /**
         * Kept exactly as the server sends it; nothing here parses or reformats the date.
         */
        @SerializedName("Date")
        @Expose
        private String Date;
        @SerializedName("Amount")
        @Expose
        private String Amount;
        @SerializedName("MobileNo")
        @Expose
        private String MobileNo;
        @SerializedName("OrderID")
        @Expose
        private String OrderID;
        @SerializedName("Provider")
        @Expose
        private String Provider;
        @SerializedName("Type")
        @Expose
        private String Type;
        @SerializedName("Via")
        @Expose
        private String Via;
        /**
         * Per-recharge status text, distinct from the reply's Status above, so a caller must read
         * the right one for the question it asks.
         */
        @SerializedName("Status")
        @Expose
        private String Status;
        /**
         * Null whenever a row's JSON has no RefundDate key, as with every other field here.
         */
        @SerializedName("RefundDate")
        @Expose
        private String RefundDate;
        @SerializedName("TransID")
        @Expose
        private String TransID;

        public String getAmount() {
            return Amount;
        }

        public String getDate() {
            return Date;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public String getOrderID() {
            return OrderID;
        }

        public String getProvider() {
            return Provider;
        }

        public String getRefundDate() {
            return RefundDate;
        }

        public String getStatus() {
            return Status;
        }

        public String getTransID() {
            return TransID;
        }

        public String getType() {
            return Type;
        }

        public String getVia() {
            return Via;
        }

    }

}
