/*
 * Gson parses the reply into a status string and a list of account rows whose fields are all plain
 * strings. The list is created empty, so a reply with no Data key looks the same as one with no
 * account.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The retailer's settlement bank account. An empty list means none is set yet.
 */
public class RetailerBankResponse extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("Data")
    @Expose
    private List<Data> Data = new ArrayList<>();

    public List<Data> getData() {
        return Data;
    }

    public String getStatus() {
        return Status;
    }

    public class Data {

        @SerializedName("BankName")
        @Expose
        private String BankName;
        @SerializedName("AccountNo")
        @Expose
        private String AccountNo;
        /**
         * This model reads the code under "IFSC", while SponsorBankDetailModel reads "IFSCCode",
         * so the two row types are not interchangeable.
         */
        @SerializedName("IFSC")
        @Expose
        private String IFSC;
        @SerializedName("AccountName")
        @Expose
        private String AccountName;
        /**
         * "Savings" or "Current".
         */
        @SerializedName("AccountType")
        @Expose
        private String AccountType;

        public String getAccountName() {
            return AccountName;
        }

        public String getAccountNo() {
            return AccountNo;
        }

        public String getAccountType() {
            return AccountType;
        }

        public String getBankName() {
            return BankName;
        }

        public String getIFSC() {
            return IFSC;
        }

    }

}
