/*
 * Helpers that the recharge tests in this package build on, working through AppTestBase's start,
 * click and dialog helpers. prepaidScreen opens the mobile screen and returns only once its
 * operator list has filled. recharge drives the Proceed, confirm and reply sequence. loaded and
 * title read a screen's state without tests touching its views directly.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;

/** What the recharge screens' tests share: the operator lists, titles and the confirmed recharge. */
abstract class RechargeTestBase extends AppTestBase {

    /** The number of entries the spinner offers. */
    static int loaded(Activity a, int spinnerId) {
        AutoCompleteTextView spinner = a.findViewById(spinnerId);
        // An adapter that is not set yet counts as zero entries, so waitFor can poll this before
        // the operators arrive instead of failing on null.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    static String title(Activity a) {
        // String.valueOf turns the CharSequence title into a String for assertEquals, and a null
        // title becomes "null" rather than throwing.
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    /** The mobile screen in prepaid mode, its operators loaded. */
    static RechargeMobileActivity prepaidScreen() {
        // isPostpaid is static and shared by every screen instance, so it is set before start, and
        // a value left over from another test cannot carry into this one.
        RechargeMobileActivity.isPostpaid = false;
        RechargeMobileActivity a = start(RechargeMobileActivity.class);
        // Polls until the operator dropdown holds exactly five entries, so callers never get a
        // half-loaded list.
        waitFor(() -> loaded(a, R.id.spinnerOperator) == 5);
        return a;
    }

    /** Taps Proceed, checks the question asked (unless null), answers Yes and returns the reply's message. */
    static String recharge(Activity a, String question) {
        click(a, R.id.buttonProceedToRecharge);
        // The question is checked before YES is pressed, because the same message() call
        // afterwards gives the reply.
        if (question != null) assertEquals(question, message());
        press(YES);
        return message();
    }
}
