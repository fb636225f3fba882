/*
 * Runs a data card recharge screen on the same layout as the DTH one, without plans or customer
 * info. On create it requests the operator list and fills the spinner with a "Select Operator"
 * placeholder at position 0, followed by the names, so the chosen operator is
 * operators.get(selectedOperator - 1). Tapping proceed validates the inputs, shows a confirmation,
 * and on Yes sends the recharge with OpType "Datacard". Replies come back through
 * onRequestSuccess, which dispatches on RequestType. Failures reset the proceed state and pick a
 * message from the Retrofit error kind.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.DataCardOperatorModel;
import com.v2s.v2s_dynamic.models.RechargeResponseModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens for spinner picks and proceed taps, and receives both request replies through the
 * overridden callbacks.
 */
public class RechargeDataCardActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Stays null until the operator list reply arrives. It is indexed only after validation
     * requires a real operator.
     */
    private List<DataCardOperatorModel.Datum> operators;
    /**
     * Holds a spinner position where 0 is the placeholder and also the starting value.
     */
    private int selectedOperator;
    private MaterialBetterSpinner operatorSpinner;
    private EditText numberField;
    private EditText amountField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberField = (EditText) findViewById(R.id.etNumber);
        numberField.setHint("Datacard Number");
        amountField = (EditText) findViewById(R.id.etRechargeAmount);
        operatorSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerOperator);
        operatorSpinner.setOnItemClickListener(this);
        findViewById(R.id.buttonProceedToRecharge).setOnClickListener(this);
        fetchOperators();
        setActionBarTitle("Datacard Recharge");
        setupLogo();
        // Only the proceed button and its label are colored, because this screen has no plan or
        // customer info links.
        applyBackgroundColors(new int[]{R.id.buttonProceedToRecharge});
        applyButtonColors(new int[]{R.id.tvProceedToRecharge});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return (true);
        }
        return (super.onOptionsItemSelected(item));
    }


    /**
     * Yes hands off to initiateRecharge, whose requestInProgress guard stops duplicate sends.
     */
    private void showConfirmDialog(Spanned message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initiateRecharge();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Leaves the proceed button enabled after the user declines, so they can edit and
                // try again.
                findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
            }
        });
        builder.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the DTH screen, a pick here only records the position; nothing else on screen
        // reacts to it.
        selectedOperator = position;
        TextView textView = (TextView) parent.getChildAt(0);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * The reply arrives as DATA_CARD_OPERATOR_LIST and fills the spinner through
     * populateOperators.
     */
    private void fetchOperators() {
        HashMap<String, String> map = new HashMap<>();
        map.put("xml_or_json", "json");
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getDataCardOperators(accessToken, domainName, map, new ProgressCallback<>(this, this, true, null, "", RequestType.DATA_CARD_OPERATOR_LIST));
    }


    @Override
    public void onRequestSuccess(Object responseModel, Response response, RequestType requestType) {
        super.onRequestSuccess(responseModel, response, requestType);
        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
        // Clears the guard set by initiateRecharge, whatever the request type.
        requestInProgress = false;

        if (responseModel == null) {
            DialogUtils.showMessage(this, "Unable to process at this moment. Please try again later.");
            return;
        }

        if (requestType.equals(RequestType.DATA_CARD_OPERATOR_LIST)) {
            operators = ((DataCardOperatorModel) responseModel).getData();
            populateOperators();
        }

        // This is a separate if, not else-if, but a reply has only one request type, so at most
        // one branch runs.
        if (requestType.equals(RequestType.B2B_RECHARGE_TRANSACTION)) {
            RechargeResponseModel res = ((RechargeResponseModel) responseModel);
            String MSG = res.getMSG();
            // Status "0" and any status other than "1" show the server MSG and keep the screen
            // open. Only "1" closes it after an alert.
            if (res.getStatus().equals("0")) {
            } else if (res.getStatus().equals("1")) {
                // A null or blank server message is replaced by the default success text.
                DialogUtils.showAlert(this, MSG == null || MSG.trim().equals("") ? "Recharge successfull." : MSG);
                finish();
                return;
            }
            DialogUtils.showMessage(this, MSG);
        }
    }

    /**
     * A failed operator list resets the spinner to the placeholder only; a failed recharge keeps
     * the operators for a retry. super.onFailure is not called here.
     */
    @Override
    public void onFailure(RetrofitError error, RequestType request) {
        if (request.equals(RequestType.DATA_CARD_OPERATOR_LIST))
            showOperatorLoadError();
        requestInProgress = false;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);

        // A NETWORK error gets a fixed message and UNEXPECTED gets a generic one. Every other kind
        // shows the Retrofit message after the word "Failed".
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            DialogUtils.showMessage(this, "No network connection");
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            DialogUtils.showAlert(this, "An un-expected error occurred. Please try again later");

        } else {
            DialogUtils.showAlert(this, "Failed" + error.getMessage());
        }
    }

    /**
     * Checks run in order, and the first failure stops. The number needs at least 10 trimmed
     * characters. The amount must be whole digits and at most 10000, so 10000 passes and 10001
     * fails.
     */
    private boolean validateInputs() {
        if (numberField.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(numberField, RechargeDataCardActivity.this);
            numberField.setError("Please enter State Card number.");
            return false;
        } else if (numberField.getText().toString().trim().length() < 10) {
            DialogUtils.requestFocus(numberField, RechargeDataCardActivity.this);
            numberField.setError("Please enter valid State Card number.");
            return false;
        } else if (operatorSpinner.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(numberField, RechargeDataCardActivity.this);
            operatorSpinner.setError("Please select State Card operator.");
            return false;
        } else if (amountField.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(amountField, RechargeDataCardActivity.this);
            amountField.setError("Please enter amount.");
            return false;
        } else if (!amountField.getText().toString().trim().matches("\\d{1,5}")
                || Integer.parseInt(amountField.getText().toString().trim()) > 10000) {
            DialogUtils.requestFocus(amountField, RechargeDataCardActivity.this);
            amountField.setError("Please enter valid amount.");
            return false;
        } else if (selectedOperator <= 0) {
            DialogUtils.requestFocus(amountField, RechargeDataCardActivity.this);
            operatorSpinner.setError("Please select operator.");
            return false;
        }
        return true;

    }

    private void initiateRecharge() {
        // Drops a second Yes tap while a recharge is still pending.
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(false);
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("xml_or_json", "json");
        map.put("username", "" + appPreferences.getString("Key_UserID"));
        map.put("password", "" + appPreferences.getString("Key_Password"));
        // The data card number goes under the MobileNumber key.
        map.put("MobileNumber", "" + ((EditText) findViewById(R.id.etNumber)).getText().toString().trim());
        map.put("Amount", "" + ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim());
        // validateInputs has already required selectedOperator > 0, so the index is at least 0.
        DataCardOperatorModel.Datum operatorDetails = operators.get(selectedOperator - 1);
        map.put("OpType", "Datacard");
        map.put("OpCode", "" + operatorDetails.getOpCode());
        map.put("Provider", "" + operatorDetails.getOperatorName());
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.initiateB2bRechargeTransaction(accessToken, domainName, map, new ProgressCallback<>(this, this, true, null, "", RequestType.B2B_RECHARGE_TRANSACTION));

    }

    @Override
    public void onClick(View v) {
        // In this file only the proceed button registers this listener, so no view id is checked.
        boolean validated = validateInputs();
        if (!validated) return;
        showRechargeConfirmation();
    }

    /**
     * Leaves only the placeholder, so no real operator can be picked and validation keeps failing.
     */
    private void showOperatorLoadError() {
        List<String> spinnerData = new ArrayList<>();
        spinnerData.add("Select Operator");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
        operatorSpinner.setAdapter(dataAdapter);
        Toast.makeText(this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
    }

    private void populateOperators() {
        if (operators != null && operators.size() > 0) {
            List<String> spinnerData = new ArrayList<>();
            for (int i = 0; i < operators.size(); i++) {
                spinnerData.add(operators.get(i).getOperatorName());
            }
            // Adding the placeholder at index 0 shifts each name by one position, which
            // selectedOperator - 1 undoes.
            spinnerData.add(0, "Select Operator");
            if (spinnerData.size() <= 1) {
                Toast.makeText(this, "Unable too get operator list at this moment.", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
            operatorSpinner.setAdapter(dataAdapter);
            operatorSpinner.setOnItemClickListener(this);
        } else
            showOperatorLoadError();
    }

    /**
     * Builds the confirmation as HTML with the amount, number and operator in bold, and inserts
     * the typed text as it is.
     */
    private void showRechargeConfirmation() {
        int op = selectedOperator - 1;
        String operatorName = operators.get(op).getOperatorName();
        String customerID = ((EditText) findViewById(R.id.etNumber)).getText().toString().trim();
        showConfirmDialog(Html.fromHtml("Are you sure for recharge of <b>Rs "
                + ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim() + " for " + customerID + " (" + operatorName + ") ?</b>"));
    }
}
