package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

public class ImpsUrlModel extends ModelIsAppLogout {

    @c("MSG")
    @a
    private String mSG;
    @c("URL")
    @a
    private String uRL;
    /**
     * Primitive int, so it reads 0 until set and can never be null, unlike the String statuses
     * elsewhere.
     */
    @c("Status")
    @a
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
