/*
 * Gson model of the report reply: a top-level Status and MSG, plus Data rows. AepsReportsActivity
 * takes the rows only when Status is 1. Each row exposes its raw values and two derived getters
 * that give the settled text and the status colour.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AEPS transaction report. Each row can be settled once, to the wallet or to the bank.
 */
public class AepsReporstModel {

    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("MSG")
    private String mSG;
    @Expose
    @SerializedName("Data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public String getMSG() {
        return mSG;
    }

    public Integer getStatus() {
        return status;
    }

    public class Data {

        @Expose
        @SerializedName("OrderId")
        private Long orderId;
        @Expose
        @SerializedName("Mobile")
        private String mobile;
        @Expose
        @SerializedName("AadhaarNo")
        private String aadhaarNo;
        @Expose
        @SerializedName("Amount")
        private double amount;
        /**
         * Commission on the transaction.
         */
        @Expose
        @SerializedName("RCR")
        private double rCR;
        @Expose
        @SerializedName("Status")
        private String status;
        @Expose
        @SerializedName("RefNo")
        private String refNo;
        @Expose
        @SerializedName("Date")
        private String date;
        /**
         * "Wallet" or "Bank" once settled.
         */
        @Expose
        @SerializedName("SettledType")
        private String settledType;
        @Expose
        @SerializedName("AgentSettled")
        private boolean agentAlreadySettled;

        public String getAadhaarNo() {
            return aadhaarNo;
        }

        /**
         * Text for the settled state of the row.
         */
        public String getAgentSettledString() {
            // For example, AgentSettled true gives "Settled", and false or missing gives "Not
            // settled".
            return agentAlreadySettled ? "Settled" : "Not settled";
        }

        public double getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getMobile() {
            return mobile;
        }

        public Long getOrderId() {
            return orderId;
        }

        public double getRCR() {
            return rCR;
        }

        public String getRefNo() {
            return refNo;
        }

        public String getSettledType() {
            return settledType;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns a "#RRGGBB" string for Color.parseColor, in the report screens' colours: green
         * for success, red for failure or rollback, blue otherwise. Never null.
         */
        public String getStatusColor() {
            // equalsIgnoreCase matches "SUCCESS" or "Success" too, and returns false for a null
            // status, so a null status falls through to the last colour.
            if ("success".equalsIgnoreCase(status))
                return "#31B404";

            if ("failure".equalsIgnoreCase(status) || "rollback".equalsIgnoreCase(status))
                return "#DF0101";

            // For example, "Pending" lands here.
            return "#017FA4";
        }

        public boolean isAgentAlreadySettled() {
            return agentAlreadySettled;
        }

    }

}
