/*
 * Holds a reply listing members, decoded by Gson: a Status string and a Data array whose entries
 * become Data objects with member ID, name, post, mobile and balance, plus the inherited IsAppOUT
 * flag. It is a slimmer shape than MemberDetails in MemberListResponseModel and reads only five
 * keys per member.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembersListToTransferBalance extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Null until set, so getData returns null when the reply has no "Data" key. The inner type and
     * the field share the name Data, so List<Data> here means this class's inner type.
     */
    @SerializedName("Data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class Data {

        @SerializedName("Mem_ID")
        @Expose
        private String memID;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Post")
        @Expose
        private String post;
        @SerializedName("Mobile")
        @Expose
        private String mobile;
        /**
         * A boxed Double, so it is null when the key is absent.
         */
        @SerializedName("Balance")
        @Expose
        private Double balance;

        public Double getBalance() {
            return balance;
        }

        public String getMemID() {
            return memID;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPost() {
            return post;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }

        public void setMemID(String memID) {
            this.memID = memID;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPost(String post) {
            this.post = post;
        }

    }

}
