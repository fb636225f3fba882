package com.v2s.v2s_dynamic.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the recharge screens' tests share: tiles, spinner picks and dialog buttons. */
abstract class RechargeTestBase extends AppTestBase {

    /** Taps the Retailer dashboard's tile with the label and starts the screen it opens, once it has loaded. */
    static <T extends Activity> T fromTile(String label, Class<T> screen) {
        RetailerDashboard d = start(RetailerDashboard.class);
        AdapterView<?> grid = d.findViewById(R.id.gridview);
        int position = 0;
        while (!d.dashboardItems[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = nextStarted(d);
        T a = start(screen, next);
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** Opens the spinner's drop-down and taps the row at the position. */
    static void pick(Activity a, int spinnerId, int position) {
        AutoCompleteTextView spinner = a.findViewById(spinnerId);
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

    /** The number of entries the spinner offers. */
    static int loaded(Activity a, int spinnerId) {
        AutoCompleteTextView spinner = a.findViewById(spinnerId);
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    /** Waits for the list's row and joins the texts of its views. */
    static String rowText(Activity a, int listId, int index, int... ids) {
        return texts(row(a, listId, index), ids);
    }

    /** The texts of the views inside root, space separated. */
    static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        return b.toString();
    }

    /** The number of rows the list holds (0 before its first reply). */
    static int items(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The list's row at the adapter position, scrolled into view. */
    static View row(Activity a, int listId, int index) {
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > index);
        list.scrollToPosition(index);
        waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    static String title(Activity a) {
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    /** The message of the dialog shown last, once the reply's dialog (not the loading one) shows. */
    static String message() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
