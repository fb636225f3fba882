package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.retrofit.LoadingDialog;
import com.v2s.v2s_dynamic.stub.RdService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the AEPS screens' tests share: the device's location, the dashboard tiles and dialogs. */
abstract class AepsTestBase extends AppTestBase {

    /** The app may read the location, and the device has a GPS fix there. */
    static void locationAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** retailer1 (KYC approved) at the AEPS screen, the bank list loaded. */
    static AepsActivity aepsScreen() {
        storeLogin("retailer1", "Retailer");
        locationAt(22.3072, 73.1812);
        AepsActivity a = open(AepsActivity.class, tile("AEPS"));
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinnerBank)).getCount() > 1);
        assertTrue(message().startsWith("Google play services is not installed"));
        return a;
    }

    static void fill(AepsActivity a, int bank, String aadhaar, String mobile, String amount) {
        ((Spinner) a.findViewById(R.id.spinnerBank)).setSelection(bank);
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.etAdhaarNo, aadhaar);
        type(a, R.id.etNumber, mobile);
        type(a, R.id.etAmount, amount);
    }

    /** Plays the RD service app: the activity's next request for a result is answered by it. */
    static void device(Activity a, String action, boolean connected) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, RdService.answer(request.intent, connected));
    }

    /** A cash withdrawal through the screen, its reply dialog closed. */
    static void withdraw(AepsActivity a, int bank, String aadhaar, String amount) {
        fill(a, bank, aadhaar, "9876543210", amount);
        click(a, R.id.tvProceed);
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    /** Taps the Retailer dashboard's tile with the label and returns the screen it starts. */
    static Intent tile(String label) {
        RetailerDashboard d = start(RetailerDashboard.class);
        waitFor(() -> true);
        AdapterView<?> grid = d.findViewById(R.id.gridview);
        int position = 0;
        while (!d.dashboardItems[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        return nextStarted(d);
    }

    /** Starts the screen and waits until its first reply has arrived. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = start(type, intent);
        idle();
        return a;
    }

    /** Waits until no request is running any more. */
    static void idle() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The message of the message dialog shown last, once the reply is in; the dialog is then closed. */
    static String message() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView text = shown.get(i).findViewById(android.R.id.message);
            if (shown.get(i).isShowing() && text != null && !(shown.get(i) instanceof LoadingDialog)) {
                shown.get(i).dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                return text.getText().toString();
            }
        }
        throw new AssertionError("no message shown");
    }
}
