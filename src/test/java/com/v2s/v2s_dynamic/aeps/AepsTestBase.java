/*
 * Helpers shared by the AEPS tests, built on the app test base's login and tile helpers.
 * locationAt grants the location permissions and sets a GPS position, and aepsScreen brings
 * retailer1 to the AEPS screen with its bank list loaded. fill, device and withdraw then drive a
 * transaction. device answers the activity's requests to the RD service app in the order the
 * activity makes them.
 */
package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Spinner;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.stub.RdService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the AEPS screens' tests share: the device's location, the AEPS screen and the RD service. */
abstract class AepsTestBase extends AppTestBase {

    /** The app may read the location, and the device has a GPS fix there. */
    static void locationAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions, the provider state and the last known location are all set, so a read
        // of the GPS provider's last location returns this position.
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
        AepsActivity a = fromTile("AEPS", AepsActivity.class);
        // The spinner holds only its Select Bank placeholder until the bank list arrives, so a
        // count above one means the list has loaded.
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinnerBank)).getCount() > 1);
        // The screen reports that Google Play services is missing each time it opens, and the
        // tests expect that message first.
        assertTrue(message().startsWith("Google play services is not installed"));
        return a;
    }

    static void fill(AepsActivity a, int bank, String aadhaar, String mobile, String amount) {
        ((Spinner) a.findViewById(R.id.spinnerBank)).setSelection(bank);
        // Idling lets the spinner's selection handling run before the fields are typed. Index 0 is
        // the placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.etAdhaarNo, aadhaar);
        type(a, R.id.etNumber, mobile);
        type(a, R.id.etAmount, amount);
    }

    /** Plays the RD service app: the activity's next request for a result is answered by it. */
    static void device(Activity a, String action, boolean connected) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // RdService.answer builds the reply from the request's own intent and the connected flag.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, RdService.answer(request.intent, connected));
    }

    /** A cash withdrawal through the screen, its reply dialog closed. */
    static void withdraw(AepsActivity a, int bank, String aadhaar, String amount) {
        fill(a, bank, aadhaar, "9876543210", amount);
        click(a, R.id.tvProceed);
        // The screen asks for device info first and a capture second, so the answers must come in
        // that order.
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        // Closing the reply dialog clears the form for the next withdrawal.
        lastDialog().findViewById(R.id.btnOk).performClick();
    }
}
