/*
 * Holds a reply carrying a URL and a message, decoded by Gson, with the IsAppOUT flag inherited.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImpsUrlModel extends ModelIsAppLogout {

    @SerializedName("MSG")
    @Expose
    private String mSG;
    @SerializedName("URL")
    @Expose
    private String uRL;
    /**
     * A primitive int, so a missing Status key leaves 0, which cannot be told apart from a real 0.
     */
    @SerializedName("Status")
    @Expose
    private int status;

    public String getMSG() {
        return mSG;
    }

    public int getStatus() {
        return status;
    }

    public String getURL() {
        return uRL;
    }

    public void setMSG(String mSG) {
        this.mSG = mSG;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setURL(String uRL) {
        this.uRL = uRL;
    }

}
