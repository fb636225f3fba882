package com.v2s.v2s_dynamic.funds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.retrofit.LoadingDialog;
import com.v2s.v2s_dynamic.stub.Backend;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the fund, ledger and member tests share: tiles, replies, drop-downs, dialogs and list rows. */
abstract class FundsTestBase extends AppTestBase {

    /** Runs what is queued (a dialog button's click), then waits until no request's progress dialog shows. */
    static void replies() {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** Starts the dashboard, taps the tile with the label and starts the screen it opens. */
    static <T extends Activity> T fromTile(Class<? extends Activity> dashboard, String label, Class<T> screen) {
        Activity d = start(dashboard);
        replies();
        DashboardItem[] items;
        try {
            items = (DashboardItem[]) dashboard.getField("dashboardItems").get(d);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdapterView<?> grid = d.findViewById(R.id.gridview);
        int position = 0;
        while (!items[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = nextStarted(d);
        T a = start(screen, next);
        replies();
        return a;
    }

    /** Taps the drop-down open, as a finger does, and taps the row with the text. */
    static void pick(Activity a, int id, String item) {
        AutoCompleteTextView view = a.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> view.getAdapter().getCount() > 0);
        if (!view.isPopupShowing()) view.showDropDown();
        int position = 0;
        while (!view.getAdapter().getItem(position).toString().equals(item)) position++;
        try {
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            ListPopupWindow popup = (ListPopupWindow) f.get(view);
            popup.getListView().setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            popup.performItemClick(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        replies();
    }

    /** Clicks and waits for the reply, if the click sent a request. */
    static void tap(Activity a, int id) {
        click(a, id);
        replies();
    }

    /** The text of a view in the custom dialog shown last. */
    static String dialogView(int id) {
        replies();
        TextView v = ShadowDialog.getLatestDialog().findViewById(id);
        return v.getText().toString();
    }

    /** The texts of the row at the position of the list, joined by " | " in layout order. */
    static String row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder s = new StringBuilder();
        collect(item, s);
        return s.toString();
    }

    private static void collect(View v, StringBuilder s) {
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
        r.token = prefs().getString("ACCESS_TOKEN");
        for (int i = 0; i < params.length; i += 2) r.params.put(params[i], params[i + 1]);
        server.backend.handle(r);
    }

    static int rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
