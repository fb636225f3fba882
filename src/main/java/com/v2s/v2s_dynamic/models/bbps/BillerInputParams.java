/*
 * Gson fills four strings describing one entry field: its name, its data type and its length
 * bounds. The bounds arrive as text, so a caller must parse them, turning "10" into 10, and must
 * itself handle a null or non-numeric value.
 */
package com.v2s.v2s_dynamic.models.bbps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One input field of a biller. The lengths are numeric strings; DataType "NUMERIC" asks for digits.
 */
public class BillerInputParams {

    @SerializedName("ParamName")
    @Expose
    private String paramName;
    @SerializedName("DataType")
    @Expose
    private String dataType;
    @SerializedName("MinLength")
    @Expose
    private String minLength;
    @SerializedName("MaxLength")
    @Expose
    private String maxLength;

    public String getDataType() {
        return dataType;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getMinLength() {
        return minLength;
    }

    public String getParamName() {
        return paramName;
    }
}
