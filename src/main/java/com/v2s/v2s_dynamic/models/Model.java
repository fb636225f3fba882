/*
 * Gson maps the "Status" and "MSG" keys into two strings, each null when its key is absent;
 * further fields come from ModelIsAppLogout.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status reply. Status is a numeric string; getMessage reads the MSG field.
 */
public class Model extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;

    @SerializedName("MSG")
    @Expose
    private String MSG;

    public String getMessage() {
        return MSG;
    }

    public String getStatus() {
        return Status;
    }

}
