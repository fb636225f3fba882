/*
 * Runs the AEPS KYC flow: it shows the status passed in through the intent, or collects personal
 * details and Aadhaar and PAN images and submits them as a multipart request with the device
 * location. A status of 1 with IsKYC 0 makes the form usable; any other status shows the
 * data-bound status panel. Status, retry and submit calls each go to one of two endpoints, chosen
 * by whether the DOMAIN_TO_BE_VALIDATED preference contains a fixed marker. A successful submit
 * re-requests the status, and that reply decides whether the form or the panel is shown. Location
 * permission is requested at creation; a LocationService starts once it is granted and is stopped
 * in onDestroy.
 */
package com.v2s.v2s_dynamic.aeps;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.SampleActivity;
import com.v2s.v2s_dynamic.aeps.models.AepsKycResponse;
import com.v2s.v2s_dynamic.aeps.models.KycStatusResponse;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.databinding.KycStatusBinding;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class AepsKycActivity extends BaseActivity implements View.OnClickListener, IPickResult {

    /**
     * Set only by onPickResult; validateAndSubmit blocks submission while either is null, so
     * buildKycParts can rely on both.
     */
    private Uri aadhaarUri, panUri;
    /**
     * Set by the select button before the picker opens; the picker result does not say which
     * document it is for, so this flag routes it.
     */
    private boolean selectingAadhaar;
    /**
     * Created by startLocationUpdates and replaced in validateAndSubmit; buildKycParts reads its
     * latitude and longitude.
     */
    private LocationService locationTracker;
    /**
     * Created in onCreate; it must exist before showKycFailure or any status reply calls
     * setKycStatus.
     */
    KycStatusBinding binding;


    /*
     * Shows the submitted KYC status; a retry button is offered when IsKYC is 3.
     */

    private void showKycFailure(KycStatusResponse kycStatusResponse) {
        // Swaps the form for the status panel.
        findViewById(R.id.lKycFail).setVisibility(View.VISIBLE);
        findViewById(R.id.lKycForm).setVisibility(View.GONE);

        if (kycStatusResponse.getStatus() == 1) {
            if (kycStatusResponse.getIsKYC() == 3) {
                findViewById(R.id.buttonRetry).setVisibility(View.VISIBLE);
                // The retry listener is attached only here; onCreate and showKycForm never wire
                // buttonRetry.
                findViewById(R.id.buttonRetry).setOnClickListener(this);
            }
        }
        binding.setKycStatus(kycStatusResponse);

    }

    /**
     * isRetry is "" for a plain status check and "1" for a retry; requestType tags the reply so
     * onRequestSuccess picks the matching case.
     */
    private void requestKycStatus(String isRetry, RequestType requestType) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userId = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userId);
        params.put("password", password);
        params.put("IsRetry", isRetry);

        String appDomainName = AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED");
        // Both sides are lowercased, so the marker matches in any letter case.
        if (appDomainName.toLowerCase().contains("emoneygroup".toLowerCase())) {
            RetrofitRequest.checkKycStatusEmoney(accessToken, appDomainName, params,
                    new ProgressCallback<KycStatusResponse>(this, this, true, null, "", requestType));
        } else {
            RetrofitRequest.checkKycStatusRental(accessToken, appDomainName, params,
                    new ProgressCallback<KycStatusResponse>(this, this, true, null, "", requestType));
        }


    }

    private void openSampleScreen(String title, String imageUrl) {
        Intent intent = new Intent(AepsKycActivity.this, SampleActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL_SAMPLE", imageUrl);
        AepsKycActivity.this.startActivity(intent);
    }

    /**
     * Recompresses the image at JPEG quality 50 and overwrites the selected file in place. If
     * decoding fails, the file is sent unchanged.
     */
    private TypedFile compressToTypedFile(String uri) {
        // The URI string is used directly as a file path.
        File file = new File(uri);
        try {
            Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
            if (bmp != null) {
                // Writing to the same File replaces the picked image on disk; try-with-resources
                // closes the stream even if compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new TypedFile("image/*", file);
    }

    private String getTrimmedText(int eTextId) {
        EditText editText = (EditText) findViewById(eTextId);
        return editText.getText().toString().trim();
    }

    /**
     * Reads the form fields and compresses both images at call time, so submitKyc must only run
     * after validateAndSubmit has passed; email and gstn are always sent empty.
     */
    private MultipartTypedOutput buildKycParts() {
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userId = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");

        multipartTypedOutput.addPart("username", new TypedString(userId));
        multipartTypedOutput.addPart("password", new TypedString(password));
        multipartTypedOutput.addPart("email", new TypedString(""));
        multipartTypedOutput.addPart("full_name", new TypedString(getTrimmedText(R.id.etName)));
        multipartTypedOutput.addPart("mobile", new TypedString(getTrimmedText(R.id.etMobile)));
        multipartTypedOutput.addPart("pin_code", new TypedString(getTrimmedText(R.id.etPin)));
        multipartTypedOutput.addPart("address", new TypedString(getTrimmedText(R.id.etFullAddress)));
        multipartTypedOutput.addPart("aadhaar_no", new TypedString(getTrimmedText(R.id.etAdhaarNo)));
        multipartTypedOutput.addPart("pan_no", new TypedString(getTrimmedText(R.id.etPanNo)));
        multipartTypedOutput.addPart("gstn", new TypedString(""));
        // String concatenation turns the coordinates into their decimal text form.
        multipartTypedOutput.addPart("latitude", new TypedString("" + locationTracker.latitude));
        multipartTypedOutput.addPart("longitude", new TypedString("" + locationTracker.longitude));

        multipartTypedOutput.addPart("aadhaar", compressToTypedFile(aadhaarUri.toString()));
        multipartTypedOutput.addPart("pan", compressToTypedFile(panUri.toString()));

        return multipartTypedOutput;
    }

    /**
     * Returns true when no tracker exists; in the shown flow validateAndSubmit always creates one
     * just before calling this.
     */
    private boolean ensureLocationEnabled() {

        if (locationTracker != null) {
            if (!locationTracker.locationEnabled) {
                DialogUtils.showMessage(this, "Please enable location from settings and try again");
                showLocationDialog();
                return false;
            }

        }
        return true;
    }

    private void startLocationUpdates() {
        locationTracker = new LocationService(this);
        // When location is off, the settings dialog is shown and the Play services check is
        // skipped.
        if (!locationTracker.isLocationEnabled()) {
            showLocationDialog();
        } else {
            int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            // A missing or outdated Play services install only produces a notice; the flow is not
            // blocked.
            if (playServicesStatus != ConnectionResult.SUCCESS) {
                DialogUtils.showNotice(AepsKycActivity.this, "Google play services is not installed or of older version on this device. Few features might not work properly. Please install/update Google play services.");
            }
        }
    }

    private void requestLocationPermission() {
        // Request code 102 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);
    }

    /**
     * Used when a status or retry reply allows a new submission; it wires the form buttons and
     * resets the two file labels to their unselected text.
     */
    private void showKycForm() {
        findViewById(R.id.btnSelectAadhaar).setOnClickListener(this);
        findViewById(R.id.btnSelectPAN).setOnClickListener(this);
        findViewById(R.id.btnSampleAadhaar).setOnClickListener(this);
        findViewById(R.id.btnSamplePan).setOnClickListener(this);
        findViewById(R.id.tvProceed).setOnClickListener(this);


        findViewById(R.id.lKycFail).setVisibility(View.GONE);
        findViewById(R.id.lKycForm).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvAadhaarFile)).setText("Aadhar File");
        ((TextView) findViewById(R.id.tvPanFile)).setText("PAN File");

    }

    /**
     * Checks run in form order and the first failure returns, with both an inline error and a
     * message dialog.
     */
    private void validateAndSubmit() {
        EditText eText;
        eText = (EditText) findViewById(R.id.etName);
        // Length is measured without trimming: "Ravi" fails and "Rahul" passes.
        if (TextUtils.isEmpty(eText.getText()) || eText.getText().toString().length() < 5) {
            eText.setError("Please enter valid name");
            DialogUtils.showMessage(this, "Please enter valid name");
            return;
        }

        eText = (EditText) findViewById(R.id.etMobile);
        // getMobileError's result counts as valid when it is null or empty, since
        // TextUtils.isEmpty treats both as empty.
        String error = DialogUtils.getMobileError(eText.getText().toString());
        if (!TextUtils.isEmpty(error)) {
            eText.setError(error);
            DialogUtils.showMessage(this, error);
            return;
        }

        eText = (EditText) findViewById(R.id.etPin);
        // Exactly six characters are required; digits are not checked here.
        if (TextUtils.isEmpty(eText.getText()) || eText.getText().toString().length() != 6) {
            eText.setError("Please enter valid Pincode");
            DialogUtils.showMessage(this, "Please enter valid Pincode");
            return;
        }

        eText = (EditText) findViewById(R.id.etFullAddress);
        if (TextUtils.isEmpty(eText.getText()) || eText.getText().toString().length() < 10) {
            eText.setError("Please enter valid address");
            DialogUtils.showMessage(this, "Please enter valid address");
            return;
        }

        eText = (EditText) findViewById(R.id.etAdhaarNo);
        // Exactly 12 characters are required.
        if (TextUtils.isEmpty(eText.getText()) || eText.getText().toString().length() != 12) {
            eText.setError("Please enter valid aadhar number");
            DialogUtils.showMessage(this, "Please enter valid aadhar number");
            return;
        }

        // The Aadhaar image is checked before the PAN number, so messages follow the form's
        // top-to-bottom order.
        if (aadhaarUri == null || TextUtils.isEmpty(aadhaarUri.toString())) {
            DialogUtils.showMessage(this, "Please select attested aadhar card");
            return;
        }

        eText = (EditText) findViewById(R.id.etPanNo);
        // Exactly 10 characters are required.
        if (TextUtils.isEmpty(eText.getText()) || eText.getText().toString().length() != 10) {
            eText.setError("Please enter valid PAN number");
            DialogUtils.showMessage(this, "Please enter valid PAN number");
            return;
        }

        if (panUri == null || TextUtils.isEmpty(panUri.toString())) {
            DialogUtils.showMessage(this, "Please select attested PAN card");
            return;
        }

        // A fresh tracker is made so ensureLocationEnabled reads the current location setting, not
        // the state from when the screen opened.
        locationTracker = new LocationService(this);

        if (!ensureLocationEnabled()) {
            return;
        }

        submitKyc();
    }

    @Override
    public void onPickResult(com.vansuita.pickimage.bean.PickResult chosenFile) {
        // The picker path is parsed as a Uri and turned back into a string to build the File.
        Uri uri = Uri.parse(chosenFile.getPath());
        File file = new File(uri.toString());
        // The size is in whole kilobytes by integer division, and the limit is 5 * 1024 = 5120 KB:
        // 5,243,903 bytes gives 5120 and is accepted, while 5,243,904 bytes gives 5121 and is
        // rejected.
        int file_size = Integer.parseInt(String.valueOf((file.length() / 1024)));
        if (file_size > (5 * 1024)) {
            // A rejected file leaves any earlier selection for that document in place.
            DialogUtils.showMessage(this, "Please select a file of size less than 5 mb");
        } else {
            // The flag set by the tapped select button decides whether this file becomes the
            // Aadhaar or the PAN image.
            if (this.selectingAadhaar) {
                aadhaarUri = uri;
                TextView tvAadhaarFile = (TextView) findViewById(R.id.tvAadhaarFile);
                tvAadhaarFile.setText("Aadhar Selected");
                tvAadhaarFile.setTextColor(Color.parseColor("#274B25"));
                tvAadhaarFile.setTypeface(tvAadhaarFile.getTypeface(), Typeface.BOLD);
            } else {
                panUri = uri;
                TextView tvPanFile = (TextView) findViewById(R.id.tvPanFile);
                tvPanFile.setText("PAN Selected");
                tvPanFile.setTextColor(Color.parseColor("#274B25"));
                tvPanFile.setTypeface(tvPanFile.getTypeface(), Typeface.BOLD);
            }
        }

    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        super.onRequestSuccess(result, response, requestType);
        if (result == null) {
            DialogUtils.showDialog(this, "Unable to process request at this moment. Please try again later.");
            // The snackbar needs a view to attach to, so it is skipped when nothing has focus; the
            // dialog is shown either way.
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "Unable to process request at this moment. Please try again later.", Snackbar.LENGTH_SHORT).show();
            return;
        }

        switch (requestType) {
            case AEPS_KYC_STATUS:
                KycStatusResponse kycStatusResponse = (KycStatusResponse) result;
                // Status 1 with IsKYC 0 reopens the form, status 1 with any other IsKYC shows the
                // panel, and any other status gives a generic message.
                if (kycStatusResponse.getStatus() == 1) {
                    if (kycStatusResponse.getStatus() == 1 && kycStatusResponse.getIsKYC() == 0) {
                        showKycForm();
                    } else {
                        showKycFailure(kycStatusResponse);
                        binding.setKycStatus(kycStatusResponse);
                    }

                } else {
                    DialogUtils.showMessage(this, "Something went wrong. Please try again later");
                }
                break;

            case AEPS_KYC_RETRY:
                KycStatusResponse retryKycStatusResponse = (KycStatusResponse) result;
                // A retry that does not return status 1 with IsKYC 0 only shows a message, and the
                // status panel stays on screen.
                if (retryKycStatusResponse.getStatus() == 1 && retryKycStatusResponse.getIsKYC() == 0) {
                    showKycForm();
                } else {
                    DialogUtils.showMessage(this, "Something went wrong. Please try again later");
                }
                break;

            case AEPS_KYC_SUBMIT:
                AepsKycResponse kycSubmitResponse = (AepsKycResponse) result;
                if (kycSubmitResponse.getStatus() == 1) {
                    // After a successful submit the status is fetched again, so the screen shows
                    // the server's view of the new KYC state.
                    requestKycStatus("", RequestType.AEPS_KYC_STATUS);
                } else {
                    // On failure the server's own message is shown.
                    DialogUtils.showMessage(this, kycSubmitResponse.getMsg());
                }
                break;
        }


    }

    @Override
    public void onClick(View v) {
        String sampleImageTitle = "";
        String sampleImageUrl = "";

        switch (v.getId()) {
            case R.id.buttonRetry:
                requestKycStatus("1", RequestType.AEPS_KYC_RETRY);
                break;

            case R.id.btnSampleAadhaar:
                sampleImageTitle = "Aadhar Sample";
                sampleImageUrl = "http://partner.kyc-samples.example/other/app/kyc/Sample_Aadhar.jpg";
                openSampleScreen(sampleImageTitle, sampleImageUrl);
                break;
            case R.id.btnSamplePan:
                sampleImageTitle = "Pan Sample";
                sampleImageUrl = "http://partner.kyc-samples.example/other/app/kyc/Sample_PAN.jpg";
                openSampleScreen(sampleImageTitle, sampleImageUrl);
                break;
            case R.id.btnSelectAadhaar:
                // The picker reports back through onPickResult because this activity implements
                // IPickResult.
                this.selectingAadhaar = true;
                com.vansuita.pickimage.dialog.PickImageDialog.build(new com.vansuita.pickimage.bundle.PickSetup()).show(this);
                break;
            case R.id.btnSelectPAN:
                this.selectingAadhaar = false;
                com.vansuita.pickimage.dialog.PickImageDialog.build(new com.vansuita.pickimage.bundle.PickSetup()).show(this);
                break;
            case R.id.tvProceed:
                validateAndSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // DataBindingUtil both sets the content view and returns the binding, so findViewById
        // works on this layout afterwards.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aeps_kyc);

        // For domains containing the marker, the logo and divider are hidden.
        if (AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED").toLowerCase().contains("emoneygroup".toLowerCase())) {
            findViewById(R.id.ivLogoeSeva).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }

        setActionBarTitle("Complete Your KYC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupLogo();
        applyButtonColors(R.id.tvProceed, R.id.tvRetry, R.id.btnSelectAadhaar, R.id.btnSelectPAN, R.id.btnSampleAadhaar, R.id.btnSamplePan);

        // The caller must supply this extra; its status and IsKYC decide which view starts on
        // screen.
        KycStatusResponse kycStatusResponseObj = (KycStatusResponse) getIntent().getSerializableExtra("KYC_STATUS_OBJECT");
        binding.setKycStatus(kycStatusResponseObj);

        // When eligible, only the listeners are attached; form and panel visibility stay as the
        // layout defines them.
        if (kycStatusResponseObj.getStatus() == 1 && kycStatusResponseObj.getIsKYC() == 0) {
            findViewById(R.id.btnSelectAadhaar).setOnClickListener(this);
            findViewById(R.id.btnSelectPAN).setOnClickListener(this);
            findViewById(R.id.btnSampleAadhaar).setOnClickListener(this);
            findViewById(R.id.btnSamplePan).setOnClickListener(this);
            findViewById(R.id.tvProceed).setOnClickListener(this);
        } else {
            showKycFailure(kycStatusResponseObj);
        }
        // The location permission is checked in both branches, so tracking starts even when only
        // the status panel is shown.
        checkLocationPermissions();


    }

    @Override
    protected void onDestroy() {
        // Stops the most recent tracker; the field is still null if neither startLocationUpdates
        // nor validateAndSubmit created one.
        if (locationTracker != null) {
            locationTracker.stopLocationUpdates();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 102:
                // Only the first result, fine location, is checked; a denial shows a message but
                // keeps the screen open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else {
                    DialogUtils.showMessage(this, "Location permission is required to perform AEPS operations.");
                }
                break;
        }
    }

    public void checkLocationPermissions() {
        // Asks only when both fine and coarse are denied; if either is granted, updates start at
        // once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            startLocationUpdates();
        }
    }

    public void showLocationDialog() {
        // Not cancelable, so the user must choose Settings or Exit; Exit closes the screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialogBuilder.setTitle("Turn on Location");
        alertDialogBuilder
                .setMessage("This service needs your location information. Please enable the location permission from settings and try again.")
                .setCancelable(false)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing rechecks location on return from settings; the next Proceed tap
                        // builds a new tracker and checks again.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        AepsKycActivity.this.startActivity(intent);
                        dialog.cancel();
                    }
                })

                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });


        alertDialogBuilder.show();
    }

    public void submitKyc() {
        String appDomainName = AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED");
        // Uses the same marker test as requestKycStatus, so submit and status calls always go to
        // the same endpoint family.
        if (appDomainName.toLowerCase().contains("emoneygroup".toLowerCase())) {
            RetrofitRequest.submitKycFilesEmoney(accessToken, appDomainName, buildKycParts(),
                    new ProgressCallback<AepsKycResponse>(this, this, true, null, "", RequestType.AEPS_KYC_SUBMIT));
        } else {
            RetrofitRequest.submitKycFilesRental(accessToken, appDomainName, buildKycParts(),
                    new ProgressCallback<AepsKycResponse>(this, this, true, null, "", RequestType.AEPS_KYC_SUBMIT));
        }
    }
}
