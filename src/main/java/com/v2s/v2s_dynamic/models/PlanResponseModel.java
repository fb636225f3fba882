/*
 * Holds a plan list reply decoded by Gson: a Data array whose entries become Data objects with
 * amount, validity, talk time, plan name and plan information, all as strings. There is no Status
 * field, and IsAppOUT is inherited. Both classes implement Serializable.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The superclass is not Serializable, so Java serialization drops isAppOut, and it reads back as
 * false.
 */
public class PlanResponseModel extends ModelIsAppLogout implements Serializable {

    @SerializedName("Data")
    @Expose
    private List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data implements Serializable {

        @SerializedName("Amount")
        @Expose
        private String amount;
        @SerializedName("Validity")
        @Expose
        private String validity;
        /**
         * The keys here contain spaces, such as "Talk Time", which only the annotation can
         * express. talkTime is the only field with an initializer, so an instance built with new
         * returns an empty string rather than null until it is set.
         */
        @SerializedName("Talk Time")
        @Expose
        private String talkTime = "";
        @SerializedName("Plan Name")
        @Expose
        private String planName;
        @SerializedName("Plan Information")
        @Expose
        private String planInformation;

        public String getAmount() {
            return amount;
        }

        public String getPlanInformation() {
            return planInformation;
        }

        public String getPlanName() {
            return planName;
        }

        public String getTalkTime() {
            return talkTime;
        }

        public String getValidity() {
            return validity;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPlanInformation(String planInformation) {
            this.planInformation = planInformation;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setTalkTime(String talkTime) {
            this.talkTime = talkTime;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

    }

}
