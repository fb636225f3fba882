/*
 * Gson model for the bill-payment reply. The payment screen reads "Status" and "MSG" to choose
 * between a success dialog and a failure alert.
 */
package com.v2s.v2s_dynamic.electricity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillPaymentResponse {

    @SerializedName("MSG")
    @Expose
    private String msg;
    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * @return The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

}
