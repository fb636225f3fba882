/*
 * Collects and submits a fund request. The user picks whom the request goes to and a payment mode.
 * They then either pick a bank from a server-supplied list or type bank details by hand, and enter
 * an amount, date, reference and remark. Choosing a payee triggers a bank-list request and
 * choosing a bank triggers a bank-detail request; both replies arrive in onRequestSuccess, which
 * switches between the bank spinner and the manual bank section. The spinner positions and the two
 * bank models are shared state read by validateInputs and submitRequest. A submit is therefore
 * only accurate after those replies have arrived, and a successful submit closes the screen.
 */
package com.v2s.v2s_dynamic.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.electricity.BillPaymentResponse;
import com.v2s.v2s_dynamic.models.SponsorBankDetailModel;
import com.v2s.v2s_dynamic.models.SponsorBankModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class FundRequestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Payee labels set by loadPayerTypes from the stored user type; placedToPosition indexes into
     * this array, and a label of Admin selects the admin bank endpoints.
     */
    private String[] payerTypes;
    /**
     * The chosen entry's text, not its index, is sent as Pay_Mode, so reordering the array changes
     * only the display order.
     */
    private static String[] paymentModes = new String[]{"BY CASH IN BANK", "BY SAME BANK FUND TRANSFER", "BY OTHER BANK FUND TRANSFER", "BY ATM TRANSFER", "BY DEMAND TRANSFER", "BY CHEQUE", "BY IMPS", "BY GCC", "BY OTHER"};
    private MaterialBetterSpinner placedToSpinner, paymentModeSpinner, bankSpinner;
    private MaterialEditText depositAmountField;
    /**
     * Static so the static DatePickerFragment can write the picked date into it; it holds the
     * field bound by the most recently created activity.
     */
    private static MaterialEditText dateField;
    private MaterialEditText refNumberField, remarksField;
    private ArrayAdapter<String> paymentModeAdapter;
    /**
     * Each position stays -1 until the user picks from the matching spinner, and validateInputs
     * treats a negative value as no choice made.
     */
    private int placedToPosition = -1;
    private int paymentModePosition = -1, bankPosition = -1;
    private String logTag = FundRequestActivity.class.getCanonicalName();
    /**
     * Last bank-list reply; bankPosition indexes its data list to get the Bank_ID value, which
     * relies on the spinner rows having been built in the same order.
     */
    private SponsorBankModel sponsorBankModel;
    /**
     * Detail for the chosen bank; null means no usable detail, and submitRequest then sends the
     * manually typed bank fields instead.
     */
    private SponsorBankDetailModel selectedBankDetail;

    @Override
    public void onRequestSuccess(Object res, Response response, RequestType requestType) {
        super.onRequestSuccess(res, response, requestType);
        // A null reply ends handling with a toast and leaves the bank views as they were.
        if (res == null) {
            Toast.makeText(FundRequestActivity.this, "Unable to process requests at the moment. Please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (requestType) {
            case SPONSER_BANK_LIST:
                sponsorBankModel = (SponsorBankModel) res;
                final List<String> bankNamesList = new ArrayList<>();
                List<SponsorBankModel.Data> dataList = sponsorBankModel.getData();
                // A status other than "1" is handled like an empty list: the manual bank fields
                // are shown and the spinner and details button are hidden.
                if (sponsorBankModel == null || (sponsorBankModel != null && !sponsorBankModel.getStatus().equals("1"))) {
                    findViewById(R.id.bankDetailsManual).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnBankDetails).setVisibility(View.GONE);
                    bankSpinner.setVisibility(View.GONE);
                    break;
                }
                if (dataList.size() > 0) {
                    findViewById(R.id.bankDetailsManual).setVisibility(View.GONE);
                    findViewById(R.id.btnBankDetails).setVisibility(View.VISIBLE);
                    bankSpinner.setVisibility(View.VISIBLE);
                    // Spinner row i shows the TXT of data item i, so a click at position i maps
                    // straight back to sponsorBankModel.getData().get(i).
                    for (int i = 0; i < dataList.size(); i++) {
                        bankNamesList.add(dataList.get(i).getTXT());
                    }
                    final ArrayAdapter<String> bankSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, bankNamesList.toArray(new String[bankNamesList.size()]));
                    bankSpinner.setAdapter(bankSpinnerAdapter);
                } else {
                    findViewById(R.id.bankDetailsManual).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnBankDetails).setVisibility(View.GONE);
                    bankSpinner.setVisibility(View.GONE);
                }
                break;
            case SPONSER_BANK_DETAIL:
                selectedBankDetail = (SponsorBankDetailModel) res;
                // On a failed detail lookup the selection is cleared and the whole bank spinner
                // area gives way to manual entry, so validateInputs then checks the typed bank
                // fields instead.
                if (selectedBankDetail.getStatus().equals("1")) {
                    findViewById(R.id.btnBankDetails).setVisibility(View.VISIBLE);
                } else {
                    selectedBankDetail = null;
                    findViewById(R.id.spinnerBanksParent).setVisibility(View.GONE);
                    findViewById(R.id.bankDetailsManual).setVisibility(View.VISIBLE);
                }
                break;
            case PLACE_FUND_REQUEST:
                BillPaymentResponse billResponse = (BillPaymentResponse) res;
                // The server message is always shown; the screen closes only on status "1", so
                // otherwise the user can correct the inputs and submit again.
                boolean result = billResponse.getStatus().equals("1") ? true : false;
                Toast.makeText(this, billResponse.getMsg(), Toast.LENGTH_SHORT).show();
                if (result)
                    finish();
                break;
            default:
                Log.d(logTag, "+++++++in default");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonProceed:
                // Submission goes ahead only when every check passes; validateInputs has already
                // focused and flagged the first bad field.
                if (!validateInputs())
                    return;
                submitRequest();
                break;

            case R.id.btnBankDetails:
                showBankDetails();
                break;

            case R.id.btnSelectDate:
                // This button's listener is attached in bindViews rather than in onCreate.
                new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Fund Request");
        // loadPayerTypes must run before the payee adapter below is built from payerTypes, and
        // bindViews before anything that reads the input fields.
        setupLogo();
        loadPayerTypes();
        bindViews();
        placedToSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerRequestPlacedTo);
        placedToSpinner.setHint("Request Placed To");
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, payerTypes);
        placedToSpinner.setAdapter(adapter);
        placedToSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onSpinnerItemSelected(adapterView, R.id.spinnerRequestPlacedTo, i);
            }
        });
        paymentModeSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerPaymentMode);
        paymentModeSpinner.setHint("Select Payment Mode");
        paymentModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, paymentModes);
        paymentModeSpinner.setAdapter(paymentModeAdapter);
        paymentModeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onSpinnerItemSelected(adapterView, R.id.spinnerPaymentMode, i);
            }
        });
        bankSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerBanks);
        // Starts empty; the SPONSER_BANK_LIST reply installs a filled adapter once a payee is
        // chosen.
        final ArrayAdapter<String> bankSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[]{});
        bankSpinner.setAdapter(bankSpinnerAdapter);
        bankSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onSpinnerItemSelected(adapterView, R.id.spinnerBanks, i);
            }
        });
        findViewById(R.id.btnBankDetails).setOnClickListener(this);
        findViewById(R.id.buttonProceed).setOnClickListener(this);
        applyBackgroundColors(new int[]{R.id.buttonProceed});
        applyButtonColors(new int[]{R.id.tvProceed});
    }

    /**
     * Records the chosen position for whichever spinner fired. For the payee and bank spinners it
     * also asks the server for the matching bank data; payment-mode choices need no request.
     */
    private void onSpinnerItemSelected(AdapterView<?> parent, int id, int i) {
        RequestType requestType = null;
        switch (id) {
            case R.id.spinnerBanks:
                bankPosition = i;
                requestType = RequestType.SPONSER_BANK_DETAIL;
                break;
            case R.id.spinnerRequestPlacedTo:
                placedToPosition = i;
                // A new payee makes any earlier bank and payment-mode choice void, so those are
                // reset before the new bank list is fetched.
                resetBankSpinners();
                requestType = RequestType.SPONSER_BANK_LIST;
                break;

            case R.id.spinnerPaymentMode:
                paymentModePosition = i;
                // Recolours the first visible row of the spinner's list, only when that row
                // exists.
                TextView tv = (TextView) parent.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(Color.WHITE);
                return;
            default:
                Log.d(logTag, "parent.getId() 1= " + parent.getId());
                return;
        }
        requestBankData(requestType);
    }


    /**
     * Sends the bank-list or bank-detail request for the current payee, choosing the admin or
     * sponsor endpoints by the payee label; nothing is sent until a payee is chosen.
     */
    private void requestBankData(RequestType requestType) {
        if (placedToPosition < 0) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            placedToSpinner.requestFocus();
            placedToSpinner.setError("Please select from options.");
            return;
        }
        // Clearing the previous detail first means a submit made while this request is pending
        // takes the manual-fields path rather than using the old bank.
        selectedBankDetail = null;
        AppPreferences mAppPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("xml_or_json", "json");
        mHashMap.put("username", "" + mAppPreferences.getString("Key_UserID"));
        mHashMap.put("password", "" + mAppPreferences.getString("Key_Password"));
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        // This compares references; it matches because the Admin entries in payerTypes come from
        // the same string literal, which Java interns.
        if (payerTypes[placedToPosition] == "Admin") {
            switch (requestType) {
                case SPONSER_BANK_LIST:
                    mHashMap.put("Bank_ID", "");
                    RetrofitRequest.getAdminBankList(accessToken, domainName, mHashMap, new ProgressCallback<>(this, this, true, null, "", requestType));
                    break;
                case SPONSER_BANK_DETAIL:
                    // Bank_ID is the VAL of the list item at the clicked position, so this depends
                    // on sponsorBankModel still holding the list the spinner was built from.
                    mHashMap.put("Bank_ID", "" + sponsorBankModel.getData().get(bankPosition).getVAL());
                    RetrofitRequest.getAdminBankDetail(accessToken, domainName, mHashMap, new ProgressCallback<>(this, this, true, null, "", requestType));
                    break;
            }
        } else {
            switch (requestType) {
                case SPONSER_BANK_LIST:
                    mHashMap.put("Bank_ID", "");
                    RetrofitRequest.getSponsorBankList(accessToken, domainName, mHashMap, new ProgressCallback<>(this, this, true, null, "", requestType));
                    break;
                case SPONSER_BANK_DETAIL:
                    mHashMap.put("Bank_ID", "" + sponsorBankModel.getData().get(bankPosition).getVAL());
                    RetrofitRequest.getSponsorBankDetail(accessToken, domainName, mHashMap, new ProgressCallback<>(this, this, true, null, "", requestType));
                    break;
            }

        }
    }

    private String getFieldText(int viewId) {
        return ((MaterialEditText) findViewById(viewId)).getText().toString().trim();
    }


    private void bindViews() {
        depositAmountField = (MaterialEditText) findViewById(R.id.etDepositAmount);
        dateField = (MaterialEditText) findViewById(R.id.etSelectDate);
        refNumberField = (MaterialEditText) findViewById(R.id.etRefNumber);
        remarksField = (MaterialEditText) findViewById(R.id.etRemarks);
        findViewById(R.id.btnSelectDate).setOnClickListener(this);
    }


    /**
     * Checks the fields in screen order and stops at the first problem, hiding the keyboard,
     * focusing that field and setting its error text; true means every check passed.
     */
    private boolean validateInputs() {
        if (placedToPosition < 0) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            placedToSpinner.requestFocus();
            placedToSpinner.setError("Please select from options.");
            return false;
        }

        if (paymentModePosition < 0) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            paymentModeSpinner.requestFocus();
            paymentModeSpinner.setError("Please select from options.");
            return false;
        }
        // The bank spinner is required only while it is on screen and no detail has arrived for a
        // chosen bank.
        if (selectedBankDetail == null && bankSpinner.isShown()) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            bankSpinner.requestFocus();
            bankSpinner.setError("Please select from options.");
            return false;
        }
        // When the manual bank section is visible it stands in for the bank spinner, so its three
        // fields become required.
        if (findViewById(R.id.bankDetailsManual).getVisibility() == View.VISIBLE) {
            MaterialEditText tempField = (MaterialEditText) findViewById(R.id.etBankName);
            if (tempField.getText().toString().trim().equals("")) {
                Log.d(logTag, "findViewById(R.id.bankDetailsManual).getVisibility() = ");
                DialogUtils.hideKeyboard(tempField, this);
                tempField.requestFocus();
                tempField.setError("Please enter bank name.");
                return false;
            }
            tempField = (MaterialEditText) findViewById(R.id.etBankBranch);
            if (tempField.getText().toString().trim().equals("")) {
                DialogUtils.hideKeyboard(tempField, this);
                tempField.requestFocus();
                tempField.setError("Please enter bank branch.");
                return false;
            }
            tempField = (MaterialEditText) findViewById(R.id.etPayerAccount);
            if (tempField.getText().toString().trim().equals("")) {
                DialogUtils.hideKeyboard(tempField, this);
                tempField.requestFocus();
                tempField.setError("Please enter payer a/c number.");
                return false;
            }
        }
        if (depositAmountField.getText().toString().trim().equals("")) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            depositAmountField.requestFocus();
            depositAmountField.setError("Please enter deposit amount.");
            return false;
        }
        // Accepts 1 to 10,000,000 inclusive: 500 passes and 0 is rejected, while text that is not
        // a whole number, such as 100.50, makes parseInt throw NumberFormatException.
        int amount = Integer.parseInt(depositAmountField.getText().toString().trim().equals("") ? "0" : (depositAmountField.getText().toString().trim()) + "");
        if (amount <= 0 || amount > 10000000) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            depositAmountField.requestFocus();
            depositAmountField.setError("Please enter valid deposit amount.");
            return false;
        }
        // Unlike the amount, the date, reference and remark checks compare the untrimmed text, so
        // a value made only of spaces is accepted by them.
        if (dateField.getText().toString().equals("")) {
            DialogUtils.hideKeyboard(depositAmountField, this);
            dateField.requestFocus();
            dateField.setError("Please select payment date.");
            return false;
        }
        if (refNumberField.getText().toString().equals("")) {
            DialogUtils.hideKeyboard(refNumberField, this);
            refNumberField.requestFocus();
            refNumberField.setError("Please enter ref number.");
            return false;
        }
        if (remarksField.getText().toString().equals("")) {
            DialogUtils.hideKeyboard(remarksField, this);
            remarksField.requestFocus();
            remarksField.setError("Please enter remark.");
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the validated inputs; it relies on validateInputs having run, since
     * paymentModePosition and placedToPosition are used as array indexes.
     */
    private void submitRequest() {
        AppPreferences appPreferences = AppPreferences.getInstance(FundRequestActivity.this);
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("xml_or_json", "json");
        mHashMap.put("username", "" + appPreferences.getString("Key_UserID"));
        mHashMap.put("password", "" + appPreferences.getString("Key_Password"));
        mHashMap.put("Amount", depositAmountField.getText().toString().trim());
        mHashMap.put("Pay_Mode", paymentModes[paymentModePosition]);
        mHashMap.put("Remark", getFieldText(R.id.etRemarks));
        // Spaces are removed from the payee label, so Master Distributor is sent as
        // MasterDistributor while Admin and Distributor go unchanged.
        if (payerTypes[placedToPosition].contains(" ")) {
            mHashMap.put("Payer_Type", payerTypes[placedToPosition].replace(" ", ""));
        } else
            mHashMap.put("Payer_Type", payerTypes[placedToPosition]);
        mHashMap.put("RefNo", getFieldText(R.id.etRefNumber));
        mHashMap.put("Payment_Date", getFieldText(R.id.etSelectDate));
        // With a fetched bank detail, its first data entry supplies bank, branch and account, and
        // Bank_ID comes from the list item at bankPosition; otherwise the typed fields go with an
        // empty Bank_ID.
        if (selectedBankDetail != null) {
            SponsorBankDetailModel.Data mData = selectedBankDetail.getData().get(0);
            mHashMap.put("Payer_Bank", mData.getBankName());
            mHashMap.put("Payer_Branch", mData.getBranchAddress());
            mHashMap.put("Payer_AC", mData.getAccountNo());
            mHashMap.put("Bank_ID", "" + sponsorBankModel.getData().get(bankPosition).getVAL());
        } else {
            mHashMap.put("Payer_AC", getFieldText(R.id.etPayerAccount));
            mHashMap.put("Payer_Bank", getFieldText(R.id.etBankName));
            mHashMap.put("Payer_Branch", getFieldText(R.id.etBankBranch));
            mHashMap.put("Bank_ID", "");
        }
        String domainName = AppPreferences.getInstance(FundRequestActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.placeFundRequest(accessToken, domainName, mHashMap, new ProgressCallback<>(this, this, true, null, "", RequestType.PLACE_FUND_REQUEST));

    }

    /**
     * Date picker that opens on today's date and writes the picked date into the shared static
     * dateField.
     */
    public static class DatePickerFragment extends androidx.fragment.app.DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, this,
                    year, month, day);
            // The minimum date below is now minus 3 × 86,400,000 ms, that is 259,200,000 ms, which
            // still fits in an int.
            dialog.setTitle("Select Payment Date");
            // Payment date may lie at most three days in the past
            dialog.getDatePicker().setMinDate(now.getTimeInMillis() - (1000 * 60 * 60 * 24) * 3);
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Formats the date as dd/MM/yyyy with zero padding; DatePicker months start at 0, so
            // day 5 with month index 2 becomes 05/03 followed by the year.
            String date = "" + day;
            if (day < 10)
                date = "0" + day;
            int displayMonth = month + 1;
            String mon = "" + displayMonth;
            if (displayMonth < 10)
                mon = "0" + displayMonth;
            dateField.setText(date + "/" + mon + "/" + year);
        }
    }

    /**
     * Shows the bank spinner area again in case a failed detail lookup hid it, hides the manual
     * section and the details button, and clears the payment mode so it must be chosen again.
     */
    private void resetBankSpinners() {

        findViewById(R.id.spinnerBanksParent).setVisibility(View.VISIBLE);
        findViewById(R.id.bankDetailsManual).setVisibility(View.GONE);
        paymentModeSpinner.setText("Select Payment Mode");
        paymentModePosition = -1;
        bankSpinner.setText("Select Bank");
        findViewById(R.id.btnBankDetails).setVisibility(View.GONE);
    }

    /**
     * Retailer gives Distributor and Admin, Distributor gives Master Distributor and Admin, and
     * Master Distributor gives Admin alone; any other user type yields an empty label followed by
     * Admin.
     */
    private void loadPayerTypes() {
        String temp = "";
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        if (appPreferences.getString("Key_UserType").equals("Retailer"))
            temp = "Distributor";
        else if (appPreferences.getString("Key_UserType").equals("Distributor"))
            temp = "Master Distributor";
        if (appPreferences.getString("Key_UserType").equals("Master Distributor"))
            payerTypes = new String[]{"Admin"};
        else
            payerTypes = new String[]{temp, "Admin"};
    }

    private void showBankDetails() {
        // Details can only be shown after a successful SPONSER_BANK_DETAIL reply has set
        // selectedBankDetail.
        if (selectedBankDetail == null) {
            DialogUtils.showMessage(this, "Please select a bank first");
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bank_details);
        TextView tvBankName = (TextView) dialog.findViewById(R.id.tvBankName);
        TextView tvBankIfsc = (TextView) dialog.findViewById(R.id.tvBankIfsc);
        TextView tvAccntNumber = (TextView) dialog.findViewById(R.id.tvAccNumber);
        TextView tvAccntHolder = (TextView) dialog.findViewById(R.id.tvAccHolder);
        SponsorBankDetailModel.Data mData = selectedBankDetail.getData().get(0);
        // Each value is appended to the label text already in the dialog layout, taken from the
        // first data entry of the detail reply.
        tvBankName.setText(tvBankName.getText() + mData.getBankName());
        tvBankIfsc.setText(tvBankIfsc.getText() + mData.getIFSCCode());
        tvAccntNumber.setText(tvAccntNumber.getText() + mData.getAccountNo());
        tvAccntHolder.setText(tvAccntHolder.getText() + mData.getAccountName());
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
