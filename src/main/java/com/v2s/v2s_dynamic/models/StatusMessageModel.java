/*
 * Gson maps the "Status" key to a string, null when absent; other fields come from
 * ModelIsAppLogout.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Complaint reply. Only the status is read.
 */
public class StatusMessageModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }

}
