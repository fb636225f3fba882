/*
 * Gson parses the reply into a status string and a list of TXT and VAL pairs, both strings. The
 * list starts empty, so an absent key gives no choices instead of null.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank list of the sponsor or admin. TXT is the label shown, VAL the Bank_ID sent back.
 */
public class SponsorBankModel extends ModelIsAppLogout {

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

        @SerializedName("TXT")
        @Expose
        private String TXT;
        /**
         * Kept as a string even when it looks numeric, so it goes back exactly as received.
         */
        @SerializedName("VAL")
        @Expose
        private String VAL;

        public String getTXT() {
            return TXT;
        }

        public String getVAL() {
            return VAL;
        }

    }

}
