/*
 * Base class for the reply models that extend it. Gson fills isAppOut from the JSON key IsAppOUT
 * and leaves it false when the key is absent.
 */
package com.v2s.v2s_dynamic.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelIsAppLogout {

    @SerializedName("IsAppOUT")
    @Expose
    private boolean isAppOut;

    public boolean isAppOut() {
        return isAppOut;
    }

    public void setAppOut(boolean appOut) {
        isAppOut = appOut;
    }

}
