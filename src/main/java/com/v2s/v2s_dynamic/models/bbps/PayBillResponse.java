/*
 * Holds the reply to a bill payment that RestService.payBill passes to its callback, filled by
 * Gson from JSON. result and status come from the keys Result and Status. Under Gson's default
 * naming, every other field is matched by its exact field name, such as Transaction_ID. Only
 * result and status have setters; the rest are written only during deserialization and read
 * through getters.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayBillResponse {

    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * No annotation here, so Gson reads the JSON key spelled exactly Transaction_ID; renaming the
     * field would leave it null without any error.
     */
    private String Transaction_ID;
    private String Biller_Name;
    private String Biller_ID;
    private String Bill_Period;
    private String Due_Date;
    private String Customer_Number;
    private String Consumer_Number;
    private String Customer_Convenience_Fees;
    private String Payment_Mode;
    private String Transaction_Status;
    /**
     * Boxed Integer, so a reply without a Status key leaves it null rather than 0; check for null
     * before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    private String Transaction_Date_and_Time;

    /**
     * @return The result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result The Result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTransaction_ID() {
        return Transaction_ID;
    }

    public String getBiller_Name() {
        return Biller_Name;
    }

    public String getBiller_ID() {
        return Biller_ID;
    }

    public String getBill_Period() {
        return Bill_Period;
    }

    public String getDue_Date() {
        return Due_Date;
    }

    public String getCustomer_Number() {
        return Customer_Number;
    }

    public String getConsumer_Number() {
        return Consumer_Number;
    }

    public String getCustomer_Convenience_Fees() {
        return Customer_Convenience_Fees;
    }

    public String getPayment_Mode() {
        return Payment_Mode;
    }

    public String getTransaction_Status() {
        return Transaction_Status;
    }

    public String getTransaction_Date_and_Time() {
        return Transaction_Date_and_Time;
    }
}
