/*
 * Holds customer details for a DTH account decoded by Gson. A top-level Data object carries the
 * name, plan, balance, monthly recharge, connection status and next recharge, all as strings.
 * There is no Status or MSG field, so apart from IsAppOUT the only sign of an empty reply is
 * getData returning null.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DthCustomerInfo extends ModelIsAppLogout {

    /**
     * Has no initializer, so it stays null when the reply lacks the "Data" key. Check it before
     * calling the inner getters.
     */
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * The JSON keys here are snake_case, such as customer_name, while the fields are
         * camelCase. The annotations carry the mapping, so the Java names can change freely but
         * the key strings cannot.
         */
        @SerializedName("customer_name")
        @Expose
        private String customerName;
        @SerializedName("customer_monthly_recharge")
        @Expose
        private String customerMonthlyRecharge;
        @SerializedName("customer_plan_name")
        @Expose
        private String customerPlanName;
        /**
         * Balance and recharge amounts arrive as strings, so any arithmetic needs parsing first
         * and can fail on text that is not numeric.
         */
        @SerializedName("customer_balance")
        @Expose
        private String customerBalance;
        @SerializedName("customer_dth_connection_status")
        @Expose
        private String customerDthConnectionStatus;
        @SerializedName("customer_next_recharge")
        @Expose
        private String customerNextRecharge;

        public String getCustomerBalance() {
            return customerBalance;
        }

        public String getCustomerDthConnectionStatus() {
            return customerDthConnectionStatus;
        }

        public String getCustomerMonthlyRecharge() {
            return customerMonthlyRecharge;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerNextRecharge() {
            return customerNextRecharge;
        }

        public String getCustomerPlanName() {
            return customerPlanName;
        }

        public void setCustomerBalance(String customerBalance) {
            this.customerBalance = customerBalance;
        }

        public void setCustomerDthConnectionStatus(String customerDthConnectionStatus) {
            this.customerDthConnectionStatus = customerDthConnectionStatus;
        }

        public void setCustomerMonthlyRecharge(String customerMonthlyRecharge) {
            this.customerMonthlyRecharge = customerMonthlyRecharge;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerNextRecharge(String customerNextRecharge) {
            this.customerNextRecharge = customerNextRecharge;
        }

        public void setCustomerPlanName(String customerPlanName) {
            this.customerPlanName = customerPlanName;
        }

    }

}
