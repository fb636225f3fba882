/*
 * Helpers the account tests share. shown and dialogWith poll the dialogs Robolectric has recorded
 * until one matches. atOtp fills the login form and calls the private login step of LoginActivity
 * by reflection until the OTP field appears. loginStep first stores the domain name the login is
 * sent to, then settles pending work.
 */
package com.v2s.v2s_dynamic.account;

import android.app.Dialog;
import android.widget.TextView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.function.Predicate;

/** What the domain, login, dashboard and account tests share: dialogs and the login up to its OTP. */
abstract class AccountTestBase extends AppTestBase {

    /** The first shown dialog that matches, waiting for it (replies may come in any order). */
    static Dialog shown(Predicate<Dialog> which) {
        // A one-element array lets the lambda hand out its match, since captured locals must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were later dismissed, so isShowing
                // limits the match to those still on screen.
                if (d.isShowing() && which.test(d)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Dialog dialogWith(String text) {
        return shown(d -> {
            TextView m = d.findViewById(android.R.id.message);
            // Only dialogs with a standard message view can match, and the text must be equal
            // exactly, trailing spaces included.
            return m != null && m.getText().toString().equals(text);
        });
    }

    /**
     * LoginActivity's own login step, the one its logo callback calls once the domain check has passed
     * (that check's stand-in refuses): its private login(), to the domain stored as a passed check leaves it.
     */
    static void loginStep(LoginActivity l) {
        prefs().put("APP_DOMAIN_NAME", "portal.example");
        try {
            Method login = LoginActivity.class.getDeclaredMethod("login");
            login.setAccessible(true);
            login.invoke(l);
        } catch (ReflectiveOperationException e) {
            // A missing or changed login method becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        settle();
    }

    /** The login screen, its form filled and its login step sent, once it asks for the OTP. */
    static LoginActivity atOtp(String userId, String password, String userType) {
        LoginActivity l = start(LoginActivity.class);
        type(l, R.id.etUserID, userId);
        type(l, R.id.etPassword, password);
        pick(l, R.id.spinnerUserType, userType);
        loginStep(l);
        // The OTP field is polled because it appears after the reply to the login step, not at
        // once.
        waitFor(() -> visible(l, R.id.etOTP));
        return l;
    }
}
