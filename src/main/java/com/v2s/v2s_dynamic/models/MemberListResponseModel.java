/*
 * Holds a member list reply decoded by Gson: a top-level Status string and a Data array whose
 * entries become MemberDetails objects, one per member. Each entry carries IDs, sponsor, name,
 * balance, post, status, personal and PAN details, contact and address fields, capping and a
 * minimum balance value. The IsAppOUT flag comes from ModelIsAppLogout. Every accessor is a direct
 * getter or setter with no checks.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberListResponseModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Explicitly null until set, so a reply without a "Data" key makes getMemberDetails return
     * null rather than an empty list. Iterate only after a null check.
     */
    @SerializedName("Data")
    @Expose
    private List<MemberDetails> memberDetails = null;

    public List<MemberDetails> getMemberDetails() {
        return memberDetails;
    }

    public String getStatus() {
        return status;
    }

    public void setMemberDetails(List<MemberDetails> memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public class MemberDetails implements Serializable {

        /**
         * Mem_ID, SponserId and UserId are three separate string keys. Each is read exactly as
         * given, and no link between them is checked.
         */
        @SerializedName("Mem_ID")
        @Expose
        private String memID;
        /**
         * The annotation string must match the JSON key exactly, so "SponserId" stays as written
         * even if the field is renamed.
         */
        @SerializedName("SponserId")
        @Expose
        private String sponserId;
        @SerializedName("Name")
        @Expose
        private String name;
        /**
         * A boxed Double here, unlike the String balance in BalanceModel and LoginResponseModel,
         * so it can be null and needs formatting for display.
         */
        @SerializedName("Balance")
        @Expose
        private Double balance;
        @SerializedName("Post")
        @Expose
        private String post;
        /**
         * This Status belongs to the member and is separate from the outer reply's Status, which
         * uses the same JSON key.
         */
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("UserId")
        @Expose
        private String userId;
        @SerializedName("Gender")
        @Expose
        private String gender;
        /**
         * Age, PinCode and Mobile are strings, so leading zeros and non-numeric text pass through
         * unchanged.
         */
        @SerializedName("Age")
        @Expose
        private String age;
        /**
         * NameOnPANcard and PanNumber are plain strings, with no format check.
         */
        @SerializedName("NameOnPANcard")
        @Expose
        private String nameOnPANcard;
        @SerializedName("PanNumber")
        @Expose
        private String panNumber;
        @SerializedName("Mobile")
        @Expose
        private String mobile;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("Address1")
        @Expose
        private String address1;
        @SerializedName("City")
        @Expose
        private String city;
        @SerializedName("Company")
        @Expose
        private String company;
        @SerializedName("State")
        @Expose
        private String state;
        @SerializedName("PinCode")
        @Expose
        private String pinCode;
        /**
         * Column1 is stored and returned as given, and no code here interprets it.
         */
        @SerializedName("Column1")
        @Expose
        private String column1;
        /**
         * Capping is a String, so any numeric use of it requires parsing.
         */
        @SerializedName("Capping")
        @Expose
        private String capping;
        /**
         * Typed Object, so Gson may place a String, Double, Boolean, List, Map or null here
         * depending on the JSON. Check its runtime type before casting or comparing.
         */
        @SerializedName("Minbal")
        @Expose
        private Object minbal;

        public String getAddress1() {
            return address1;
        }

        public String getAge() {
            return age;
        }

        public Double getBalance() {
            return balance;
        }

        public String getCapping() {
            return capping;
        }

        public String getCity() {
            return city;
        }

        public String getColumn1() {
            return column1;
        }

        public String getCompany() {
            return company;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getMemID() {
            return memID;
        }

        /**
         * Returns the raw Object stored by Gson or by setMinbal. A numeric JSON value comes back
         * as a Double, not an Integer.
         */
        public Object getMinbal() {
            return minbal;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNameOnPANcard() {
            return nameOnPANcard;
        }

        public String getPanNumber() {
            return panNumber;
        }

        public String getPinCode() {
            return pinCode;
        }

        public String getPost() {
            return post;
        }

        public String getSponserId() {
            return sponserId;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setBalance(Double balance) {
            this.balance = balance;
        }

        public void setCapping(String capping) {
            this.capping = capping;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setColumn1(String column1) {
            this.column1 = column1;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMemID(String memID) {
            this.memID = memID;
        }

        public void setMinbal(Object minbal) {
            this.minbal = minbal;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameOnPANcard(String nameOnPANcard) {
            this.nameOnPANcard = nameOnPANcard;
        }

        public void setPanNumber(String panNumber) {
            this.panNumber = panNumber;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setSponserId(String sponserId) {
            this.sponserId = sponserId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }

}
