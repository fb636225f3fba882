/*
 * Holds a ledger reply decoded by Gson: Status and MSG strings plus a Data array of Datum rows,
 * each with a date, description, debit, credit, balance and member ID. Both the reply and its rows
 * implement Serializable, so the whole object can go through Java serialization.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ModelIsAppLogout is not Serializable, so Java serialization does not write isAppOut, and it
 * reads back as false after deserializing. The superclass's no-argument constructor is what lets
 * deserialization succeed.
 */
public class LedgerModel extends ModelIsAppLogout implements Serializable {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    /**
     * Starts as an empty list, so a freshly built instance returns null here only after setData is
     * given null.
     */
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

    public void setData(List<Datum> data) {
        this.Data = data;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public class Datum implements Serializable {

        @SerializedName("Date")
        @Expose
        private String Date;
        @SerializedName("Description")
        @Expose
        private String Description;
        /**
         * Debit, Credit and Balance are boxed Doubles. Any of them may be null when its key is
         * absent, and unboxing a null value throws NullPointerException.
         */
        @SerializedName("Debit")
        @Expose
        private Double Debit;
        @SerializedName("Credit")
        @Expose
        private Double Credit;
        @SerializedName("Balance")
        @Expose
        private Double Balance;
        @SerializedName("MemberID")
        @Expose
        private String MemberID;


        public Double getBalance() {
            return Balance;
        }

        public Double getCredit() {
            return Credit;
        }

        public String getDate() {
            return Date;
        }

        public Double getDebit() {
            return Debit;
        }

        public String getDescription() {
            return Description;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setBalance(Double balance) {
            this.Balance = balance;
        }

        public void setCredit(Double credit) {
            this.Credit = credit;
        }

        public void setDate(String date) {
            this.Date = date;
        }

        public void setDebit(Double debit) {
            this.Debit = debit;
        }

        public void setDescription(String description) {
            this.Description = description;
        }

        public void setMemberID(String memberID) {
            this.MemberID = memberID;
        }

    }

}
