/*
 * Runs a fingerprint-authorised banking screen: the user picks a bank, enters an Aadhaar number, a
 * mobile number and optionally an amount, and a fingerprint is then taken through an external RD
 * service app and sent with the form to a server. Control runs from onClick through validateInput
 * and ensureScannerInstalled to startDeviceInfo. Its result in onActivityResult leads to
 * startCapture, and the capture result is parsed into pidData and handed to submitAepsRequest.
 * Server replies come back through onRequestSuccess, which either fills the bank spinner or shows
 * showResponseDialog. The radio group fixes which scanner package and request codes are used, and
 * isWithdraw, set on click, later picks the request type and what the result dialog shows.
 */
package com.v2s.v2s_dynamic.aeps;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.aeps.models.AepsBanks;
import com.v2s.v2s_dynamic.aeps.models.AepsRequestModel;
import com.v2s.v2s_dynamic.aeps.models.AepsResponse;
import com.v2s.v2s_dynamic.aeps.models.Param;
import com.v2s.v2s_dynamic.aeps.models.PidData;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own listener for clicks, the scanner radio group, the bank spinner and the network
 * callbacks from BaseActivity, so all state lives in the fields below and is shared between those
 * callbacks.
 */
public class AepsActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    private AppCompatSpinner spinnerBank;
    private EditText amountField;
    private EditText mobileField;
    private EditText aadhaarField;
    /**
     * Filled from the bank list response. Spinner position p maps to entry p - 1 because position
     * 0 holds the placeholder.
     */
    private List<AepsBanks.BankDetails> bankList;
    /**
     * Holds a spinner position, not a bankList index. A value of 0 means the placeholder is
     * selected, and validateInput rejects it.
     */
    private int selectedBankIndex;
    /**
     * Set true by btnGetBalance and false by tvProceed before the scanner flow starts.
     * onActivityResult passes its negation to submitAepsRequest, and showResponseDialog reads it
     * again when the reply arrives.
     */
    private boolean isWithdraw;
    private LocationService locationHelper;
    /**
     * Holds the parsed result of the latest capture. It is reset to null when parsing fails.
     */
    private PidData pidData;
    /**
     * Package names checked by isPackageInstalled; the one in use is held in
     * selectedScannerPackage.
     */
    private String mantraPackageName = "com.mantra.rdservice";
    private String sclPackageName = "com.scl.rdservice";
    private Serializer serializer = null;
    /**
     * These four request codes keep the info and capture results of both scanner kinds apart in
     * onActivityResult, so they must stay distinct.
     */
    private int mantraInfoCode = 0;
    private int mantraCaptureCode = 1;
    private int rdServiceRegisterCode = 2;
    private int morphoCaptureCode = 3;
    /**
     * These start with the values onCheckedChanged sets for rbMantra, so the scanner flow works
     * before any radio choice is made.
     */
    private boolean isMantraDevice = true;
    private int infoRequestCode = 0;
    private int captureRequestCode = 1;
    private String selectedScannerPackage = mantraPackageName;

    /**
     * Shows only the placeholder entry, so no bank can be chosen until a bank list has loaded.
     */
    private void resetBankSpinner() {
        List<String> spinnerBankArray = new ArrayList<>();
        spinnerBankArray.add("Select Bank");
        ArrayAdapter<String> spinnerBankArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, spinnerBankArray);
        spinnerBank.setAdapter(spinnerBankArrayAdapter);
    }

    private void populateBankSpinner() {
        // A null or empty list falls back to the placeholder-only spinner instead of keeping an
        // older list.
        if (bankList == null || bankList.size() <= 0) {
            Toast.makeText(this, "Unable too get bank list at the moment.", Toast.LENGTH_SHORT).show();
            resetBankSpinner();
            return;
        }
        List<String> spinnerBankArray = new ArrayList<>();
        spinnerBankArray.add("Select Bank");
        // Bank names are appended after the placeholder in bankList order, which keeps each
        // spinner position equal to its list index + 1.
        for (int i = 0; i < bankList.size(); i++) {
            spinnerBankArray.add(bankList.get(i).getBankName());
        }
        if (spinnerBankArray.size() <= 1) {
            Toast.makeText(this, "Unable to get bank list at the moment.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayAdapter<String> spinnerBankArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, spinnerBankArray);
        spinnerBank.setAdapter(spinnerBankArrayAdapter);
        // The listener is set again after the adapter is replaced, so selections keep updating
        // selectedBankIndex.
        spinnerBank.setOnItemSelectedListener(this);
    }

    /**
     * Builds a dialog from a server reply that only its OK button closes. On a status other than
     * 1, lHideViewsOnFail is hidden, leaving the message and reference number. On status 1 the
     * balance is shown, and the amount row is filled when isWithdraw is false or hidden when it is
     * true.
     */
    private void showResponseDialog(final AepsResponse response) {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_aeps_respnse, null);
        builder.setView(dialogView);
        final AppPreferences preferences = AppPreferences.getInstance(this);

        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(response.getMSG());
        if (response.getStatus() != 1) {
            dialogView.findViewById(R.id.lHideViewsOnFail).setVisibility(View.GONE);
        } else {
            if (isWithdraw) {
                dialogView.findViewById(R.id.lWithdraw).setVisibility(View.GONE);
            } else {
                ((TextView) dialogView.findViewById(R.id.tvAmountWithdraw)).setText(amountField.getText().toString());
            }
            ((TextView) dialogView.findViewById(R.id.tvBalance)).setText("" + response.getBalance());
        }
        ((TextView) dialogView.findViewById(R.id.tvRefNo)).setText(response.getRefNo());
        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        // The stored action bar color gets a '#' prefix so Color.parseColor accepts it. The
        // literal is used when no color is stored.
        String strColor = "#" + preferences.getStringOrDefault("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
        View btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setBackgroundColor(Color.parseColor(strColor));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are cleared only after the tvProceed path (isWithdraw false), so after a
                // balance check the same customer details stay for the next request.
                if (!isWithdraw) {
                    clearInputs();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a dialog for the bank
     * and a field error for the others. The amount is checked only when checkAmount is true: blank
     * or 0 fails the first test, 5 fails the second, and 10 or more passes.
     */
    private boolean validateInput(boolean checkAmount) {
        if (selectedBankIndex <= 0) {
            DialogUtils.hideKeyboard(mobileField, this);
            DialogUtils.showError(this, "Please select bank.");
            return false;
        } else if (aadhaarField.getText().toString().trim().equals("")) {
            DialogUtils.hideKeyboard(aadhaarField, this);
            aadhaarField.setError("Please enter Aadhar number.");
            return false;
        } else if (mobileField.getText().toString().trim().equals("")) {
            DialogUtils.hideKeyboard(mobileField, this);
            mobileField.setError("Please enter customer mobile number.");
            return false;
        } else if (checkAmount) {
            if ((amountField.getText().toString().trim().equals("")
                    || Integer.parseInt(amountField.getText().toString().trim()) <= 0)) {
                DialogUtils.hideKeyboard(mobileField, this);
                amountField.setError("Please enter valid amount.");
                return false;
            } else if (Integer.parseInt(amountField.getText().toString().trim()) < 10) {
                DialogUtils.hideKeyboard(amountField, this);
                amountField.setError("Please enter valid amount.");
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Copies the capture fields and device info from pidData into an AepsRequestModel, adds the
     * form values, location and stored login values, and sends it. A balance of true gives type 2
     * with RequestType.AEPS_WITHDRAW; false gives type 1 with AEPS_BALANCE. That reply type
     * decides which branch of onRequestSuccess runs.
     */
    private void submitAepsRequest(boolean balance) {

        if (pidData == null) {
            DialogUtils.showError(this, getString(R.string.unable_to_prform_try_again));
            return;
        }
        ((TextView) findViewById(R.id.tvResponse)).setText("pidData._Resp : "
                + "-> pidData._Resp.fType - " + pidData._Resp.fType
                + "\n pidData._Resp.errCode : " + pidData._Resp.errCode
                + "\n pidData._Resp.errInfo : " + pidData._Resp.errInfo
                + "\npidData._Resp.fCount : " + pidData._Resp.fCount
                + "\npidData._Resp.iCount : " + pidData._Resp.iCount
                + "\npidData._Resp.iType : " + pidData._Resp.iType
                + "\npidData._Resp.nmPoints : " + pidData._Resp.nmPoints
                + "\npidData._Resp.pCount : " + pidData._Resp.pCount
                + "\npidData._Resp.pType : " + pidData._Resp.pType
                + "\npidData._Resp.fType : " + pidData._Resp.fType
                + "\npidData._Resp.qScore : " + pidData._Resp.qScore

        );
        AepsRequestModel request = new AepsRequestModel();

        // CaptureResponse is an inner class, so it is created through this request instance.
        AepsRequestModel.CaptureResponse captureResponse = request.new CaptureResponse();
        captureResponse.setErrCode(pidData._Resp.errCode);
        captureResponse.setErrInfo(pidData._Resp.errInfo);
        captureResponse.setFCount(pidData._Resp.fCount);
        captureResponse.setFType(pidData._Resp.fType);
        captureResponse.setNmPoints(pidData._Resp.nmPoints);
        captureResponse.setQScore(pidData._Resp.qScore);
        // Counts arrive as strings. Null or empty becomes 0, and "1" becomes 1.
        captureResponse.setICount((pidData._Resp.iCount != null && !pidData._Resp.iCount.equals("")) ? Integer.parseInt(pidData._Resp.iCount) : 0);
        captureResponse.setIType(pidData._Resp.iType);
        captureResponse.setPCount((pidData._Resp.pCount != null && !pidData._Resp.pCount.equals("")) ? Integer.parseInt(pidData._Resp.pCount) : 0);
        captureResponse.setPType(pidData._Resp.pType);
        captureResponse.setDpID(pidData._DeviceInfo.dpId);
        captureResponse.setRdsID(pidData._DeviceInfo.rdsId);
        captureResponse.setRdsVer(pidData._DeviceInfo.rdsVer);
        captureResponse.setDc(pidData._DeviceInfo.dc);
        captureResponse.setMi(pidData._DeviceInfo.mi);
        captureResponse.setMc(pidData._DeviceInfo.mc);
        String srno = "";
        // The serial number comes from the add_info params named srno, compared without case. If
        // several match, the last one wins; if none match, the value stays empty.
        if (pidData._DeviceInfo.add_info.params.size() > 0) {
            for (Param param : pidData._DeviceInfo.add_info.params) {
                if (param.name.equalsIgnoreCase("srno")) {
                    srno = param.value;
                }
            }
        }
        captureResponse.setSysid(srno);
        captureResponse.setCi(pidData._Skey.ci);
        captureResponse.setSessionKey(pidData._Skey.value);
        captureResponse.setHmac(pidData._Hmac);
        captureResponse.setPidDatatype(pidData._Data.type);
        captureResponse.setPiddata(pidData._Data.value);

        request.setCaptureResponse(captureResponse);
        request.setAadhaar(aadhaarField.getText().toString().trim());
        request.setMobile(mobileField.getText().toString().trim());
        // A blank amount is sent as 1. This happens on the btnGetBalance path, where validateInput
        // skipped the amount.
        request.setAmount(amountField.getText().toString().trim().equals("")
                ? 1 : Integer.parseInt(amountField.getText().toString().trim()));
        // Subtracting 1 undoes the placeholder offset: spinner position 3 selects bankList entry
        // 2, whose IIN is sent.
        request.setBank(bankList.get(selectedBankIndex - 1).getIINNo());
        request.setDevice(isMantraDevice ? "Mantra" : "Morpho");
        // A new LocationService is made here and checked before its coordinates are read. If
        // location is off, nothing is sent and the settings dialog appears.
        locationHelper = new LocationService(this);
        if (!checkLocationEnabled())
            return;
        request.setLatitude(locationHelper.latitude);
        request.setLongitude(locationHelper.longitude);
        // The values stored under Key_UserID and Key_Password go into the request body.
        request.setUsername(AppPreferences.getInstance(this).getString("Key_UserID"));
        request.setPassword(AppPreferences.getInstance(this).getString("Key_Password"));

        Gson gson = new Gson();
        // The JSON string is only shown in tvResponse; the request object itself is passed to the
        // network call.
        String json = gson.toJson(request);
        ((TextView) findViewById(R.id.tvResponse)).setText("new Json " + json);
        // The stored domain picks the endpoint. A domain containing the fixed substring, in any
        // letter case, uses processAepsInfoEmoney, and any other domain uses
        // processAepsInfoRental.
        String domain = AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED");

        if (domain.toLowerCase().contains("emoneygroup".toLowerCase())) {
            if (balance) {
                request.setType(2);
                RetrofitRequest.processAepsInfoEmoney(accessToken, domain, request,
                        new ProgressCallback<AepsResponse>(this, this, true,
                                null, "", RequestType.AEPS_WITHDRAW));
            } else {
                request.setType(1);
                RetrofitRequest.processAepsInfoEmoney(accessToken, domain, request,
                        new ProgressCallback<AepsResponse>(this, this, true,
                                null, "", RequestType.AEPS_BALANCE));
            }
        } else {
            if (balance) {
                request.setType(2);
                RetrofitRequest.processAepsInfoRental(accessToken, domain,
                        request,
                        new ProgressCallback<AepsResponse>(this,
                                this,
                                true,
                                null,
                                "",
                                RequestType.AEPS_WITHDRAW));
            } else {
                request.setType(1);
                RetrofitRequest.processAepsInfoRental(accessToken, domain,
                        request,
                        new ProgressCallback<AepsResponse>(this,
                                this,
                                true,
                                null,
                                "",
                                RequestType.AEPS_BALANCE));
            }
        }

    }


    /**
     * Returns true when the package manager finds the package. A NameNotFoundException means it is
     * not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * When the spinner position changes back to 0, onItemSelected stores the placeholder index
     * again.
     */
    private void clearInputs() {
        spinnerBank.setSelection(0);
        aadhaarField.setText("");
        mobileField.setText("");
        amountField.setText("");
    }

    /**
     * The reply arrives in onRequestSuccess as AEPS_BANKS_LIST.
     */
    private void fetchBankList() {
        RetrofitRequest.getAepsBankList(new ProgressCallback<AepsBanks>(this, this, true, null, "", RequestType.AEPS_BANKS_LIST));
    }

    /**
     * Returns true while locationHelper is null, so only a helper reporting location as off
     * blocks. In that case an error and the settings dialog are shown.
     */
    private boolean checkLocationEnabled() {
        if (locationHelper != null && !locationHelper.locationEnabled) {
            DialogUtils.showError(this, "Please enable location from settings and try again");
            showLocationSettingsDialog();
            return false;
        }
        return true;
    }

    /**
     * Handles every successful reply for this screen; a null body shows a generic message and
     * stops before the switch. For both AEPS reply types, a status other than 1 shows a relogin
     * error when getIsAppOUT is true and a generic error when the message is missing. Otherwise
     * the result dialog appears, so server failure messages still reach the user.
     */
    @Override
    public void onRequestSuccess(Object requestData, Response response, RequestType requestType) {
        super.onRequestSuccess(requestData, response, requestType);
        if (requestData == null) {
            DialogUtils.showMessage(this, "Unable to process at this moment. Please try again later.");
            return;
        }
        ((TextView) findViewById(R.id.tvResponse)).setText("response : " + response.getUrl() + "\nstatus :  " + response.getStatus() + "\n body : " + response.getBody());

        switch (requestType) {
            case AEPS_BANKS_LIST: {
                bankList = ((AepsBanks) requestData).getData();
                populateBankSpinner();
                break;
            }
            case AEPS_BALANCE: {
                AepsResponse responseI = (AepsResponse) requestData;
                Log.d("++++++++++++++++++++", "response 1: " + responseI.toString());
                ((TextView) findViewById(R.id.tvResponse)).setText(responseI.toString());
                if (responseI.getStatus() != 1) {
                    if (responseI.getIsAppOUT()) {
                        DialogUtils.showError(this, "Please login again and try");
                    } else if (responseI.getMSG() == null || responseI.getMSG().equals("")) {
                        DialogUtils.showError(this, "Something went wrong. Please try again");
                    } else {
                        showResponseDialog(responseI);
                    }
                } else {
                    showResponseDialog(responseI);
                }
                break;
            }
            case AEPS_WITHDRAW: {
                AepsResponse responseII = (AepsResponse) requestData;
                Log.d("++++++++++++++++++++", "response 2: " + responseII.toString());
                ((TextView) findViewById(R.id.tvResponse)).setText(responseII.toString());
                if (responseII.getStatus() != 1) {
                    if (responseII.getIsAppOUT()) {
                        DialogUtils.showError(this, "Please login again and try");
                    } else if (responseII.getMSG() == null || responseII.getMSG().equals("")) {
                        DialogUtils.showError(this, "Something went wrong. Please try again");
                    } else {
                        showResponseDialog(responseII);
                    }
                } else {
                    showResponseDialog(responseII);
                }
                break;
            }
        }
    }

    /**
     * After the base handling, the error URL, message and body are written to tvResponse.
     */
    @Override
    public void onFailure(RetrofitError error, RequestType requestType) {
        super.onFailure(error, requestType);
        ((TextView) findViewById(R.id.tvResponse)).setText("errCode : " + error.getUrl() + "\n " + error.getMessage() + "\n " + error.getBody());
    }


    /**
     * Acts only when data is present and the code is one of the four scanner codes, so an app
     * returning no data ends the flow silently. Info results (mantraInfoCode or
     * rdServiceRegisterCode) lead to startCapture when the device reports ready. Capture results
     * are parsed and submitted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && (requestCode == mantraInfoCode || requestCode == mantraCaptureCode
                || requestCode == rdServiceRegisterCode || requestCode == morphoCaptureCode)) {
            String regis_info = null;
            if (requestCode == rdServiceRegisterCode) {
                regis_info = data.getStringExtra("RDService");
                // An RDService extra containing NOTREADY ends the flow. Otherwise RD_SERVICE_INFO
                // must be non-empty before capture starts.
                if (regis_info != null && regis_info.contains("NOTREADY")) {
                    String errCode = "YOUR DEVICE IS NOT CONNECTED.or Other error Display";
                    DialogUtils.showError(this, errCode);

                    return;
                }
                String deviceInfoXml = data.getStringExtra("RD_SERVICE_INFO");
                String DeviceInfoXml = data.getStringExtra("DEVICE_INFO");
                ((TextView) findViewById(R.id.tvResponse)).setText("regis_info : " + regis_info + "\n\n\n" + "deviceInfoXML :" + deviceInfoXml + "\n\n\n" + " DeviceInfoXml : " + DeviceInfoXml);
                if (deviceInfoXml != null && !deviceInfoXml.equals("") && !deviceInfoXml.isEmpty()) {
                    startCapture();
                } else {
                    DialogUtils.showError(this, "Something went wrong. Please connect the scanning device and try again");
                    return;
                }
            } else if (requestCode == mantraInfoCode) {
                // A DNC or DNR extra marks a failed info call. Both are checked before the device
                // info is read.
                String errCode = data.getStringExtra("DNC");
                String errInfo = data.getStringExtra("DNR");
                if (errCode != null) {
                    DialogUtils.showError(this, "Device not connected. Please connect the scanning device and try again");
                    return;
                } else if (errInfo != null) {
                    DialogUtils.showError(this, "Something went wrong. Please connect the scanning device and try again");
                    return;
                } else {
                    String strDeviceInfo = data.getStringExtra("DEVICE_INFO");
                    String strRDServiceInfo = data.getStringExtra("RD_SERVICE_INFO");
                    ((TextView) findViewById(R.id.tvResponse)).setText("strDeviceInfo : " + strDeviceInfo + " \nstrRDServiceInfo : " + strRDServiceInfo);
                    // NOTREADY is excluded first because it contains READY, so the later
                    // contains("READY") test passes only for a ready status.
                    if (strRDServiceInfo != null
                            && !strRDServiceInfo.equalsIgnoreCase("")
                            && !strRDServiceInfo.contains("NOTREADY")) {
                        if (strRDServiceInfo.contains("READY")) {
                            // It's Ready
                            startCapture();
                        } else {

                            DialogUtils.showError(this, "Please check if scanning device is connected properly and try again.");
                        }
                    } else {
                        DialogUtils.showError(this, "Please check if scanning device is connected properly and try again.");
                    }

                }
            } else if (requestCode == mantraCaptureCode || requestCode == morphoCaptureCode) {

                String response = data.getStringExtra("PID_DATA");
                // The PID_DATA XML is read into PidData with Simple XML. Any parse exception
                // leaves pidData null, so the check below stops the flow.
                serializer = new Persister();
                try {
                    pidData = serializer.read(PidData.class, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    pidData = null;
                }
                // A missing Resp element, error code 720, or errInfo equal to Device not ready is
                // treated as a scanner problem, and nothing is sent.
                if (pidData == null || pidData._Resp == null
                        || pidData._Resp.errCode.equals("720")
                        || (pidData._Resp.errInfo != null && !pidData._Resp.errInfo.equals("")
                        && pidData._Resp.errInfo.equalsIgnoreCase("Device not ready"))) {

                    DialogUtils.showError(this, "Please check if scanning device is connected properly and try again.");
                    return;
                }
                // The negation maps tvProceed (isWithdraw false) to balance true and btnGetBalance
                // (isWithdraw true) to balance false.
                submitAepsRequest(!isWithdraw);

            }

        }

    }

    /**
     * Switches the scanner package and the request codes used by startDeviceInfo and startCapture.
     * isMantraDevice also sets the device name sent in the request.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbMantra:
                isMantraDevice = true;
                infoRequestCode = mantraInfoCode;
                captureRequestCode = mantraCaptureCode;
                selectedScannerPackage = mantraPackageName;
                break;
            case R.id.rbMorpho:
                isMantraDevice = false;
                infoRequestCode = rdServiceRegisterCode;
                captureRequestCode = morphoCaptureCode;
                selectedScannerPackage = sclPackageName;
                break;
            default:
                break;
        }
    }

    /**
     * Every button must first pass the location check. tvProceed and btnGetBalance validate the
     * form, set isWithdraw and start the scanner flow. btnGetDevice starts the flow without
     * validation, and btnCapture skips the info step; both keep the previous isWithdraw.
     */
    @Override
    public void onClick(View view) {
        if (!checkLocationEnabled())
            return;
        switch (view.getId()) {
            case R.id.tvProceed:
                if (validateInput(true)) {
                    isWithdraw = false;
                } else {
                    return;
                }
                ensureScannerInstalled();
                break;
            case R.id.btnGetDevice:
                ensureScannerInstalled();
                break;
            case R.id.btnCapture:
                startCapture();
                break;
            case R.id.btnGetBalance:
                if (validateInput(false)) {
                    isWithdraw = true;
                } else {
                    return;
                }
                ensureScannerInstalled();
                break;

            default:
                break;
        }
    }

    /**
     * Wires views and listeners and hides the logo and divider for a domain containing the fixed
     * substring. It then asks for the bank list and location permission. The spinner gets its
     * placeholder adapter first, so it is usable while the list loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);
        findViewById(R.id.tvProceed).setOnClickListener(this);

        String domain = AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED");
        if (domain.toLowerCase().contains("emoneygroup".toLowerCase())) {
            findViewById(R.id.ivLogoeSeva).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }

        setActionBarTitle("AEPS Bank");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupLogo();
        applyButtonColors(new int[]{R.id.tvProceed, R.id.btnGetBalance});

        (findViewById(R.id.btnGetDevice)).setOnClickListener(this);
        (findViewById(R.id.btnCapture)).setOnClickListener(this);
        (findViewById(R.id.btnGetBalance)).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rgScannerType)).setOnCheckedChangeListener(this);
        aadhaarField = (EditText) findViewById(R.id.etAdhaarNo);
        mobileField = (EditText) findViewById(R.id.etNumber);
        amountField = (EditText) findViewById(R.id.etAmount);
        spinnerBank = (AppCompatSpinner) findViewById(R.id.spinnerBank);
        resetBankSpinner();
        spinnerBank.setOnItemSelectedListener(this);

        fetchBankList();
        checkLocationPermission();
    }


    @Override
    protected void onDestroy() {
        // Stops updates on the helper created in onResume or later.
        locationHelper.stopLocationUpdates();
        super.onDestroy();
    }

    /**
     * Stores the raw spinner position, so selectedBankIndex keeps the placeholder offset.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectedBankIndex = i;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Same as onItemClick: the position includes the placeholder, so 0 means no bank.
        selectedBankIndex = i;
        // The first child is recolored white. The null check covers the case where the spinner has
        // no child view yet.
        TextView tvTextColor = (TextView) adapterView.getChildAt(0);
        if (tvTextColor != null) {
            tvTextColor.setTextColor(Color.WHITE);  // Text Color of the selected Item
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the device info step when the chosen scanner package is installed. Otherwise it opens
     * that package's store page, and the flow stops until the user taps again.
     */
    private boolean ensureScannerInstalled() {
        if (isPackageInstalled(selectedScannerPackage)) {
            startDeviceInfo();
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedScannerPackage)));
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 matches requestLocationPermission; location services start only when the first
        // result is granted.
        switch (requestCode) {
            // location permission request
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocationServices();
                } else {
                    DialogUtils.showError(this, "Location permission is required to perform AEPS operations.");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new helper is made on every resume, replacing any helper from earlier steps.
        locationHelper = new LocationService(this);
    }

    /**
     * Shows the settings dialog when location is off. When location is on, it only warns if Google
     * Play services is missing or outdated and does not block.
     */
    private void initLocationServices() {
        locationHelper = new LocationService(this);
        if (!locationHelper.isLocationEnabled()) {
            showLocationSettingsDialog();
        } else {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS) {
                DialogUtils.showMessage(this, "Google play services is not installed or of older version on this device. " +
                        "Few features might not work properly. Please install/update Google play services.");
            }
        }
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
    }

    /**
     * Sends the RD service capture action with a fixed PID options XML. The result returns to
     * onActivityResult under captureRequestCode, which onCheckedChanged sets.
     */
    public void startCapture() {
        Intent intent;
        intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
        startActivityForResult(intent, captureRequestCode);
    }

    /**
     * The result returns under infoRequestCode, which decides which branch of onActivityResult
     * reads it.
     */
    public void startDeviceInfo() {
        Intent intent = new Intent();
        intent.setAction("in.gov.uidai.rdservice.fp.INFO");
        startActivityForResult(intent, infoRequestCode);
    }

    public void checkLocationPermission() {

        // Permission is requested only when neither fine nor coarse location is granted; holding
        // either goes straight to initLocationServices.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            initLocationServices();
        }
    }

    /**
     * Back and outside taps cannot dismiss this dialog. Settings opens the system location
     * settings, and Exit finishes the activity.
     */
    public void showLocationSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle("Turn on Location");
        builder.setMessage("This service needs your location information. Please enable the location permission from settings and try again.");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
