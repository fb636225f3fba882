package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, but ModelIsAppLogout is not, so isAppOut is not written out. After deserialization
 * it is false, because the base class's no-arg constructor runs.
 */
public class LedgerModel extends ModelIsAppLogout implements Serializable {

    @c("Status")
    @a
    private String Status;

    @c("MSG")
    @a
    private String MSG;

    @c("Data")
    @a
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

    /**
     * Non-static and Serializable. Serializing a Datum also writes out its enclosing LedgerModel
     * through the hidden outer reference.
     */
    public class Datum implements Serializable {

        @c("Date")
        @a
        private String Date;
        @c("Description")
        @a
        private String Description;
        /**
         * Debit, Credit and Balance are boxed Doubles that stay null unless set. Unboxing a null
         * value throws NullPointerException.
         */
        @c("Debit")
        @a
        private Double Debit;
        @c("Credit")
        @a
        private Double Credit;
        @c("Balance")
        @a
        private Double Balance;
        @c("MemberID")
        @a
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
