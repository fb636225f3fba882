/*
 * Gson turns the reply into a status string and a list of account rows whose fields are all plain
 * strings. The list is created empty, so an absent Data key gives size 0 rather than null, and
 * element 0 exists only when the server sent at least one row.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Account details of one sponsor or admin bank. Callers read the first row only.
 */
public class SponsorBankDetailModel extends ModelIsAppLogout {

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
        @SerializedName("BranchAddress")
        @Expose
        private String BranchAddress;
        @SerializedName("AccountNo")
        @Expose
        private String AccountNo;
        /**
         * The key here is "IFSCCode", unlike the "IFSC" key RetailerBankResponse reads; a reply
         * using the other name leaves this field null.
         */
        @SerializedName("IFSCCode")
        @Expose
        private String IFSCCode;
        @SerializedName("AccountName")
        @Expose
        private String AccountName;

        public String getAccountName() {
            return AccountName;
        }

        public String getAccountNo() {
            return AccountNo;
        }

        public String getBankName() {
            return BankName;
        }

        public String getBranchAddress() {
            return BranchAddress;
        }

        public String getIFSCCode() {
            return IFSCCode;
        }

    }

}
