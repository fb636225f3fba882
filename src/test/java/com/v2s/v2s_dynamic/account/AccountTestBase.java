package com.v2s.v2s_dynamic.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.retrofit.LoadingDialog;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/** What the domain, login, dashboard and account tests share: dialogs, the user type pick and tiles. */
abstract class AccountTestBase extends AppTestBase {

    /** The message of the last dialog once the progress dialog has made way for it. */
    static String message() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof LoadingDialog);
        });
        return dialogText();
    }

    /** The first shown dialog that matches, waiting for it (replies may come in any order). */
    static Dialog shown(Predicate<Dialog> which) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && which.test(d)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static AlertDialog dialogWith(String text) {
        return (AlertDialog) shown(d -> {
            TextView m = d.findViewById(android.R.id.message);
            return m != null && m.getText().toString().equals(text);
        });
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a user type from the login screen's drop-down. */
    static void pickUserType(Activity a, int position) {
        AutoCompleteTextView spinner = a.findViewById(R.id.spinnerUserType);
        spinner.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            ((ListPopupWindow) f.get(spinner)).performItemClick(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the dashboard tile with the label. */
    static void tile(Activity dashboard, DashboardItem[] items, String label) {
        AdapterView<?> grid = dashboard.findViewById(R.id.gridview);
        int position = 0;
        while (!items[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
}
