/*
 * Gson model for the supplier-list reply. The "Data" array becomes Provider objects, each with a
 * supplier name, up to four input labels and a condition text. The payment screen shows the names
 * in its dropdown and uses the labels as field hints and in validation messages.
 */
package com.v2s.v2s_dynamic.electricity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ElectricityProviderResponse {

    /**
     * Starts as an empty list, so a reply without "Data" gives an empty list, which the payment
     * screen treats as a load failure.
     */
    @SerializedName("Data")
    @Expose
    private List<Provider> providers = new ArrayList<Provider>();

    /**
     * @return The providers
     */
    public List<Provider> getProviders() {
        return providers;
    }

    /**
     * One supplier entry. On the payment screen, a null or blank Input2, Input3 or Input4 ends the
     * field list at that point.
     */
    public class Provider {

        @SerializedName("Supplier")
        @Expose
        private String supplier;
        @SerializedName("Input1")
        @Expose
        private String input1;
        @SerializedName("Input2")
        @Expose
        private String input2;
        @SerializedName("Input3")
        @Expose
        private String input3;
        @SerializedName("Input4")
        @Expose
        private String input4;
        @SerializedName("Condition")
        @Expose
        private String condition;

        /**
         * @return The condition
         */
        public String getCondition() {
            return condition;
        }

        /**
         * @return The input1
         */
        public String getInput1() {
            return input1;
        }

        /**
         * @return The input2
         */
        public String getInput2() {
            return input2;
        }

        /**
         * @return The input3
         */
        public String getInput3() {
            return input3;
        }

        /**
         * @return The input4
         */
        public String getInput4() {
            return input4;
        }

        /**
         * @return The supplier
         */
        public String getSupplier() {
            return supplier;
        }

    }
}
