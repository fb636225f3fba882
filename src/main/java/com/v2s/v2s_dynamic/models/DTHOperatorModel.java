/*
 * Holds a DTH operator list reply decoded by Gson. A top-level Status string sits beside a Data
 * array whose entries become Datum objects, each with an operator code and a display name, and the
 * IsAppOUT flag is inherited.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DTHOperatorModel extends ModelIsAppLogout {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Starts as an empty list, so a newly built instance returns an empty list rather than null
     * until setData replaces it. setData accepts null, and getData then returns null.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> Data = new ArrayList<>();

    public List<Datum> getData() {
        return Data;
    }

    public String getStatus() {
        return Status;
    }

    public void setData(List<Datum> data) {
        this.Data = data;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public class Datum {

        @SerializedName("OpCode")
        @Expose
        private String OpCode;
        @SerializedName("OperatorName")
        @Expose
        private String OperatorName;

        public String getOpCode() {
            return OpCode;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOpCode(String opCode) {
            this.OpCode = opCode;
        }

        public void setOperatorName(String operatorName) {
            this.OperatorName = operatorName;
        }

    }

}
