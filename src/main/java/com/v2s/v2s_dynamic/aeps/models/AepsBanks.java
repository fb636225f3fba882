/*
 * Gson model of the AEPS bank list reply: a Data list of banks, each with a display name and an
 * IIN.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AEPS bank list. IINNo identifies the bank in the transaction request.
 */
public class AepsBanks {

    @Expose
    @SerializedName("Data")
    private List<BankDetails> data;

    public List<BankDetails> getData() {
        return data;
    }

    public class BankDetails {

        @Expose
        @SerializedName("BankName")
        private String bankName;
        @Expose
        @SerializedName("IINNo")
        private String iINNo;

        public String getBankName() {
            return bankName;
        }

        public String getIINNo() {
            return iINNo;
        }

    }

}
