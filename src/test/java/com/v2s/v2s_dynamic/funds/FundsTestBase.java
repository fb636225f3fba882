/*
 * Adds two helpers for the fund tests: reading a list row as one string of its texts, and sending
 * a request to the stub backend directly with the stored token, without going through the app's
 * screens.
 */
package com.v2s.v2s_dynamic.funds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.stub.Backend;

/** What the fund, ledger and member tests share: list rows read whole and calls from another device. */
abstract class FundsTestBase extends AppTestBase {

    /** The texts of the row at the position of the list, joined by " | " in layout order. */
    static String line(Activity a, int listId, int position) {
        StringBuilder s = new StringBuilder();
        collect(row(a, listId, position), s);
        return s.toString();
    }

    private static void collect(View v, StringBuilder s) {
        // Walks the row depth first. Every TextView, including subclasses such as buttons and edit
        // fields, adds its text; other leaf views add nothing.
        if (v instanceof TextView) {
            if (s.length() > 0) s.append(" | ");
            s.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), s);
        }
    }

    /** Sends one B2B call straight to the backend with the stored login, as another device of the user would. */
    static void serve(String method, String... params) {
        Backend.Req r = new Backend.Req();
        r.method = "GET";
        r.host = "portal.example";
        r.path = "/Service/App_Service_Security.asmx/" + method;
        // The stored ACCESS_TOKEN is sent, so the stub treats the call as coming from the
        // logged-in user.
        r.token = prefs().getString("ACCESS_TOKEN");
        // Params must come in name, value pairs.
        for (int i = 0; i < params.length; i += 2) r.params.put(params[i], params[i + 1]);
        server.backend.handle(r);
    }

}
