/*
 * Base for Robolectric screen tests: one StubServer runs per test class, its backend is reset
 * before every test, and storeLogin seeds the preferences of a logged-in user. Helpers start
 * screens directly or through a dashboard tile, drive widgets by id, and read back texts, errors,
 * dialogs and list rows. Synchronisation rests on waitFor and settle, which pump the main looper
 * where replies are delivered and treat a showing LoadingDialog as a request still in flight. All
 * helpers are static and find dialogs through ShadowDialog's record of every dialog shown.
 */
package com.v2s.v2s_dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.DistributorDashboardActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.retrofit.LoadingDialog;
import com.v2s.v2s_dynamic.stub.StubServer;
import com.v2s.v2s_dynamic.utils.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared by the screen tests: the backend replacement, a stored login, the main looper and the screens' widgets. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
    protected static final int NO = DialogInterface.BUTTON_NEGATIVE;
    /**
     * Static, so one server serves every test in the class; only its data is reset per test.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @Before
    public void resetServer() {
        server.backend.reset();
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Pumps the main looper until the condition holds: Retrofit answers on it from its own thread. */
    protected static void waitFor(BooleanSupplier done) {
        // A 20 second wall-clock limit turns a condition that never holds into a "timed out"
        // failure instead of a hang.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs the main-looper work queued so far, then sleeps 10 ms so the network
            // thread can post its reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs any work the reply itself queued before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is queued (a click's work), then waits until no request's progress dialog shows: the replies are in. */
    protected static void settle() {
        // Idling first lets the click show its progress dialog; otherwise the check below could
        // pass before the request even starts.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    /** Stores the branding and the login of a seeded user as a passed domain check and a login leave them. */
    protected static void storeLogin(String userId, String userType) {
        AppPreferences p = prefs();
        p.put("isMobileSubmitted", true);
        p.put("APP_COMPANY", server.backend.company().name);
        p.put("APP_DOMAIN_NAME", "portal.example");
        p.put("DOMAIN_TO_BE_VALIDATED", "portal.example");
        p.put("B2BLogIn", true);
        // tile(String) opens RetailerDashboard only for exactly "Retailer"; any other type opens
        // the distributor dashboard.
        p.put("Key_UserType", userType);
        p.put("Key_UserID", userId);
        // The password, member data and a freshly issued token come from the seeded user, so later
        // requests carry values the backend accepts.
        p.put("Key_Password", server.backend.user(userId).password);
        p.put("b2bMemberId", server.backend.user(userId).memberId);
        p.put("b2bMemberName", server.backend.user(userId).name);
        p.put("ACCESS_TOKEN", server.backend.issueToken(userId));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the screen is fully
        // started when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen and waits until the replies to its first requests are in. */
    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = start(type, intent);
        settle();
        return a;
    }

    /** Taps the tile with the label on the dashboard shown. */
    protected static void tile(Activity dashboard, String label) {
        DashboardItem[] items;
        try {
            // Reads the public dashboardItems field by reflection; grid positions are taken to
            // follow that array's order.
            items = (DashboardItem[]) dashboard.getClass().getField("dashboardItems").get(dashboard);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdapterView<?> grid = dashboard.findViewById(R.id.gridview);
        int position = 0;
        while (!items[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Idling runs the click's queued work, so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dashboard of the stored login's role, taps the tile with the label and returns the screen it starts. */
    protected static Intent tile(String label) {
        boolean retailer = prefs().getString("Key_UserType").equals("Retailer");
        // Counted before opening, so the wait below needs a new expired-domain dialog, not one
        // left by an earlier screen.
        long expired = expiredShown();
        Class<? extends Activity> type = retailer ? RetailerDashboard.class : DistributorDashboardActivity.class;
        Activity d = open(type);
        // Both dashboards' tiles are used behind the dialog of their validity check, whose stand-in refuses.
        waitFor(() -> expiredShown() > expired);
        tile(d, label);
        return nextStarted(d);
    }

    private static long expiredShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> {
            TextView m = d.findViewById(android.R.id.message);
            return m != null && m.getText().toString().startsWith("Your domain has been expired.");
        }).count();
    }

    /** The same, with that screen started and its first replies in. */
    protected static <T extends Activity> T fromTile(String label, Class<T> screen) {
        return open(screen, tile(label));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks and waits for the reply, if the click sent a request. */
    protected static void tap(Activity a, int id) {
        click(a, id);
        settle();
    }

    /** Taps the drop-down open, as a finger does, and taps its row with the text. */
    protected static void pick(Activity a, int id, String text) {
        AutoCompleteTextView view = a.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at (5, 5) with one timestamp count as a tap, so the field's own touch
        // handling runs as for a finger.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The options may arrive with a later reply, so this waits for a non-empty adapter.
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        if (!view.isPopupShowing()) view.showDropDown();
        int position = 0;
        while (!view.getAdapter().getItem(position).toString().equals(text)) position++;
        try {
            // mPopup is private in AutoCompleteTextView, so reflection is the only way to reach
            // the popup's list.
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            ListPopupWindow popup = (ListPopupWindow) f.get(view);
            popup.getListView().setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            popup.performItemClick(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Waits for any request the choice sets off.
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The message of the last message dialog still showing, once the replies are in (the progress dialog has none). */
    protected static String message() {
        settle();
        // A one-element array lets the lambda hand back its result, since captured locals must be
        // effectively final.
        TextView[] last = new TextView[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                // Overwritten on each match, so the last showing dialog in shown order wins;
                // dismissed ones are passed over.
                if (d.isShowing() && m != null) last[0] = m;
            }
            return last[0] != null;
        });
        return last[0].getText().toString();
    }

    /** The dialog shown last, once the replies are in. */
    protected static Dialog lastDialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Sets the two days of the range picker shown last and confirms it. */
    protected static void range(LocalDate from, LocalDate to) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = new ArrayList<>();
        // Pickers are collected depth-first; the first found is set as the start day and the
        // second as the end.
        datePickers(d.getWindow().getDecorView(), pickers);
        // DatePicker months count from 0 and LocalDate months from 1, so LocalDate month 3 is
        // passed as 2.
        pickers.get(0).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        pickers.get(1).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        press(d, YES);
    }

    private static void datePickers(View v, List<DatePicker> into) {
        if (v instanceof DatePicker) into.add((DatePicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) datePickers(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Presses the dialog's button (YES, NO) and waits for what it sets off. */
    protected static void press(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        settle();
    }

    /** The same on the dialog shown last. */
    protected static void press(int which) {
        press(ShadowDialog.getLatestDialog(), which);
    }

    /** The activity the given one started next, waiting for it. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so two calls give two successive
        // starts.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The number of rows the list holds (0 before its first reply). */
    protected static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The list's row at the adapter position, once the list holds it, scrolled to and laid out afresh. */
    protected static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Position 2, for example, needs at least 3 rows.
        waitFor(() -> rows(a, listId) > position);
        list.scrollToPosition(position);
        // An explicit measure and layout at a fixed 1080 by 1920 pixels makes the list bind
        // holders after the scroll, so the one at position can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static TextView cell(Activity a, int listId, int position, int id) {
        return row(a, listId, position).findViewById(id);
    }

    /** The texts of the views of the list's row, space separated. */
    protected static String rowText(Activity a, int listId, int position, int... ids) {
        return texts(row(a, listId, position), ids);
    }

    /** The texts of the views inside root, space separated. */
    protected static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        // The separator depends on the builder being non-empty: "12" and "Paid" give "12 Paid",
        // but an empty first text adds no leading space.
        for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        return b.toString();
    }
}
