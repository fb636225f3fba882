/*
 * Tests the KYC gate behind the AEPS tile and the KYC screen it leads to, using the backend user's
 * kyc value and its kycUpload map as the record of what the screen sent. kycScreen logs a retailer
 * in, sets a GPS position and follows the tile to the KYC screen. photo and pick then feed images
 * through the screen's picker dialog and the gallery result. retailer2 starts without KYC and
 * fills the form, while retailer3 starts rejected. The screen switches between a form layout and a
 * status layout, and the tests wait on those views because replies arrive later.
 */
package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.SampleActivity;
import com.v2s.v2s_dynamic.aeps.models.KycStatusResponse;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/** The AEPS tile's KYC gate, and the KYC screen: upload, status, retry and samples. */
public class AepsKycTest extends AepsTestBase {

    /** A photo of a document in the gallery. */
    private static File photo(String name) throws Exception {
        // The file is written to the app's files directory so the screen can read it from a file
        // Uri. The 64 by 40 JPEG is non-empty, so its byte count in the upload is above zero.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the select button, chooses the gallery in the picker and picks the file there. */
    private static void pick(Activity a, int button, File file) {
        click(a, button);
        // Idling the main looper lets the picker dialog show before its Gallery option is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> gallery = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(gallery, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        // Only the first view whose text matches Gallery is clicked.
        gallery.get(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The gallery request has to ask for content of any image type.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", request.intent.getAction() + " " + request.intent.getType());
        // The picked file comes back as the result, and idling again lets the screen handle it
        // before the caller reads the label.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AepsKycActivity kycScreen(String retailer) {
        storeLogin(retailer, "Retailer");
        // The position is set before the tile opens, and its coordinates come back as latitude and
        // longitude in the upload.
        locationAt(22.5645, 72.9289);
        Intent next = tile("AEPS");
        assertEquals(AepsKycActivity.class.getName(), next.getComponent().getClassName());
        return open(AepsKycActivity.class, next);
    }

    @Test
    public void theKycStatusDecidesWhereTheAepsTileLeads() {
        storeLogin("retailer1", "Retailer");
        // retailer1 has approved KYC and goes straight to the AEPS screen.
        assertEquals(AepsActivity.class.getName(), tile("AEPS").getComponent().getClassName());

        storeLogin("retailer2", "Retailer");
        // For retailer2 the tile's intent carries the status reply as a serializable extra, with
        // status 1 and isKYC 0.
        KycStatusResponse status = (KycStatusResponse) tile("AEPS").getSerializableExtra("KYC_STATUS_OBJECT");
        assertEquals("1 0 Sita Verma", status.getStatus() + " " + status.getIsKYC() + " " + status.getRetailer());
    }

    @Test
    public void kycUploadedWithBothImages() throws Exception {
        AepsKycActivity a = kycScreen("retailer2");
        assertTrue(visible(a, R.id.lKycForm));
        assertFalse(visible(a, R.id.lKycFail));
        // Mobile number and PAN arrive pre-filled from the status reply, so only the other fields
        // are typed.
        assertEquals("9833000002 ABCPV4567N", text(a, R.id.etMobile) + " " + text(a, R.id.etPanNo));
        type(a, R.id.etName, "Sita Verma");
        type(a, R.id.etPin, "388001");
        type(a, R.id.etFullAddress, "2 Main Bazaar, Anand");
        type(a, R.id.etAdhaarNo, "234567890123");
        pick(a, R.id.btnSelectAadhaar, photo("aadhaar.jpg"));
        assertEquals("Aadhar Selected", text(a, R.id.tvAadhaarFile));
        pick(a, R.id.btnSelectPAN, photo("pan.jpg"));
        assertEquals("PAN Selected", text(a, R.id.tvPanFile));
        click(a, R.id.tvProceed);
        // The upload reply arrives later, so the test waits for the status layout to appear.
        waitFor(() -> visible(a, R.id.lKycFail));

        assertFalse(visible(a, R.id.lKycForm));
        assertEquals("Sita Verma 9833000002 ABCPV4567N", text(a, R.id.tvRetailer) + " " + text(a, R.id.tvMobile) + " " + text(a, R.id.tvPan));
        assertEquals("Your KYC documents are under review.", text(a, R.id.tvFailDetails));
        // A status under review has no retry button.
        assertFalse(visible(a, R.id.buttonRetry));
        Backend.User u = server.backend.user("retailer2");
        assertEquals(2, u.kyc);
        assertEquals("Sita Verma 388001 2 Main Bazaar, Anand 234567890123 ABCPV4567N 22.5645 72.9289",
                String.join(" ", u.kycUpload.get("full_name"), u.kycUpload.get("pin_code"), u.kycUpload.get("address"),
                        u.kycUpload.get("aadhaar_no"), u.kycUpload.get("pan_no"), u.kycUpload.get("latitude"), u.kycUpload.get("longitude")));
        // Both images reached the backend with a non-zero size.
        assertTrue(Integer.parseInt(u.kycUpload.get("aadhaar_bytes")) > 0 && Integer.parseInt(u.kycUpload.get("pan_bytes")) > 0);
    }

    @Test
    public void rejectedKycRetriedAndSamplesShown() {
        AepsKycActivity a = kycScreen("retailer3");
        assertTrue(visible(a, R.id.lKycFail));
        assertEquals("Your KYC was rejected: PAN card image is not readable", text(a, R.id.tvFailDetails));
        assertEquals("Please upload clear copies of your Aadhaar and PAN card.", text(a, R.id.tvAdhaarFail));
        assertTrue(visible(a, R.id.buttonRetry));
        // Retry resets the backend's kyc to 0 and brings the form back.
        click(a, R.id.buttonRetry);
        waitFor(() -> visible(a, R.id.lKycForm));
        assertFalse(visible(a, R.id.lKycFail));
        assertEquals(0, server.backend.user("retailer3").kyc);

        click(a, R.id.btnSamplePan);
        Intent sample = shadowOf(a).getNextStartedActivity();
        assertEquals(SampleActivity.class.getName(), sample.getComponent().getClassName());
        // The PAN sample button starts the sample screen with its title and image address as
        // extras.
        assertEquals("Pan Sample http://partner.kyc-samples.example/other/app/kyc/Sample_PAN.jpg",
                sample.getStringExtra("TITLE") + " " + sample.getStringExtra("URL_SAMPLE"));
        click(a, R.id.btnSampleAadhaar);
        // The Aadhaar sample intent is actually started, to check that its title shows and that
        // its image loads into ivSample later.
        SampleActivity s = start(SampleActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Aadhar Sample", s.getSupportActionBar().getTitle());
        ImageView image = s.findViewById(R.id.ivSample);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void kycFormChecksAndARefusedUpload() throws Exception {
        AepsKycActivity a = kycScreen("retailer2");
        // A row of length three sets the field checked from then on, and a row of length two keeps
        // using that field. A null message means type a good value and move on. Each failing click
        // must show the same text both as a dialog message and as the field's error. For example,
        // 98330 and 3880 are too short for a mobile number and a PIN code, and a bare Anand is
        // refused as an address.
        String[][] steps = {
                {"", "Please enter valid name", "etName"},
                {"Sita Verma", null},
                {"", "Please enter mobile number.", "etMobile"},
                {"98330", "Please enter valid mobile number.", "etMobile"},
                {"9833000002", null},
                {"3880", "Please enter valid Pincode", "etPin"},
                {"388001", null},
                {"Anand", "Please enter valid address", "etFullAddress"},
                {"2 Main Bazaar, Anand", null},
                {"2345", "Please enter valid aadhar number", "etAdhaarNo"},
                {"234567890123", null},
        };
        int field = R.id.etName;
        for (String[] step : steps) {
            if (step.length == 3) field = a.getResources().getIdentifier(step[2], "id", a.getPackageName());
            type(a, field, step[0]);
            if (step[1] == null) continue;
            click(a, R.id.tvProceed);
            assertEquals(step[1], message());
            assertEquals(step[1], error(a, field));
        }
        // All the text fields pass at this point, so the next check is the missing Aadhaar image.
        click(a, R.id.tvProceed);
        assertEquals("Please select attested aadhar card", message());

        File big = new File(a.getFilesDir(), "big.jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a 6 MB file without writing any image data, which is over the 5 MB
            // limit that the message names.
            f.setLength(6 * 1024 * 1024);
        }
        pick(a, R.id.btnSelectAadhaar, big);
        assertEquals("Please select a file of size less than 5 mb", message());
        // The oversized pick is not kept, so the label still shows its default text.
        assertEquals("Aadhar File", text(a, R.id.tvAadhaarFile));
        pick(a, R.id.btnSelectAadhaar, photo("aadhaar.jpg"));

        // An Aadhaar image is now selected, so the next failing check is the short PAN number.
        type(a, R.id.etPanNo, "ABCPV");
        click(a, R.id.tvProceed);
        assertEquals("Please enter valid PAN number", message());
        assertEquals("Please enter valid PAN number", error(a, R.id.etPanNo));
        type(a, R.id.etPanNo, "ABCPV4567N");
        click(a, R.id.tvProceed);
        assertEquals("Please select attested PAN card", message());
        pick(a, R.id.btnSelectPAN, photo("pan.jpg"));

        LocationManager location = a.getSystemService(LocationManager.class);
        // With location switched off, submitting shows a location prompt that sits above a second
        // message.
        shadowOf(location).setLocationEnabled(false);
        click(a, R.id.tvProceed);
        assertTrue(message().startsWith("This service needs your location information."));
        ShadowDialog.getLatestDialog().dismiss(); // the message below it shows next
        assertEquals("Please enable location from settings and try again", message());
        // Location is switched back on so the upload can go ahead.
        shadowOf(location).setLocationEnabled(true);

        // Setting kyc to 2 on the backend makes it refuse the upload as already under review, and
        // the form stays on screen.
        server.backend.user("retailer2").kyc = 2;
        click(a, R.id.tvProceed);
        assertEquals("Your KYC is already under review.", message());
        assertTrue(visible(a, R.id.lKycForm));
    }
}
