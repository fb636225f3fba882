package com.v2s.v2s_dynamic.models;

import f.b.c.r.a;
import f.b.c.r.c;

/**
 * Base class for most reply models. isAppOut is primitive, so it reads false until set.
 */
public class ModelIsAppLogout {

    @c("IsAppOUT")
    @a
    private boolean isAppOut;

    public boolean isAppOut() {
        return isAppOut;
    }

    public void setAppOut(boolean appOut) {
        isAppOut = appOut;
    }

}
