package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

import java.util.List;

/**
 * Member list with a smaller row than MemberListResponseModel. Each row holds only the id, name,
 * post, mobile and balance.
 */
public class MembersListToTransferBalance extends ModelIsAppLogout {

    @c("Status")
    @a
    private String status;
    /**
     * Null until set, unlike the operator lists that start empty.
     */
    @c("Data")
    @a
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

        @c("Mem_ID")
        @a
        private String memID;
        @c("Name")
        @a
        private String name;
        @c("Post")
        @a
        private String post;
        @c("Mobile")
        @a
        private String mobile;
        /**
         * Boxed Double that stays null unless set. Unboxing it while null throws
         * NullPointerException.
         */
        @c("Balance")
        @a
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
