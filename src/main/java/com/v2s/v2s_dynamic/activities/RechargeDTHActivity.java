/*
 * Runs a DTH recharge screen. On create it requests the operator list and fills the spinner with a
 * "Select Operator" placeholder at position 0, followed by the operator names, so every lookup
 * reads operators.get(selectedOperator - 1). Once an operator is picked, one link opens
 * ViewPlanActivity, whose chosen plan amount comes back through onActivityResult, and another
 * fetches customer info for the typed number. Proceed validates the inputs, asks for confirmation
 * and then sends the recharge. All three requests return through onRequestSuccess or onFailure,
 * which clear requestInProgress, re-enable the proceed button and then dispatch on RequestType.
 */
package com.v2s.v2s_dynamic.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.v2s.v2s_dynamic.models.DTHOperatorModel;
import com.v2s.v2s_dynamic.models.DthCustomerInfo;
import com.v2s.v2s_dynamic.models.PlanResponseModel;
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
 * Listens for spinner picks and for taps on the proceed button and both links, and takes every
 * server reply through the overridden onRequestSuccess and onFailure.
 */
public class RechargeDTHActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private MaterialBetterSpinner operatorSpinner;
    private EditText numberField, amountField;
    /**
     * Holds a spinner position, not a list index. Position 0 is both the placeholder and the
     * starting value, so the operator is at position - 1.
     */
    private int selectedOperator;
    /**
     * Stays null until the operator list arrives. It is indexed only where selectedOperator > 0
     * has been checked or is implied by a visible link.
     */
    private List<DTHOperatorModel.Datum> operators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberField = (EditText) findViewById(R.id.etNumber);
        numberField.setHint("DTH Number");
        amountField = (EditText) findViewById(R.id.etRechargeAmount);
        operatorSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerOperator);
        operatorSpinner.setOnItemClickListener(this);
        findViewById(R.id.buttonProceedToRecharge).setOnClickListener(this);

        fetchOperators();
        setActionBarTitle("DTH Recharge ");
        setupLogo();
        applyBackgroundColors(R.id.buttonProceedToRecharge, R.id.tvViewPlans, R.id.tvViewCustomerInfo);
        applyButtonColors(new int[]{R.id.tvProceedToRecharge, R.id.tvViewPlans, R.id.tvViewCustomerInfo});
        // The watcher is added after numberField is assigned, and it drives the customer info link
        // together with onItemClick.
        addNumberWatcher();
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
     * Yes starts the recharge; AlertDialog buttons dismiss the dialog on their own. No re-enables
     * the proceed button so the user can try again.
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
                findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
            }
        });
        builder.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts the placeholder, so picking the first real operator gives 1.
        selectedOperator = position;
        TextView textView = (TextView) parent.getChildAt(0);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
        }

        // Picking the placeholder hides both links, so a stale link can't point at index -1.
        if (selectedOperator <= 0) {
            findViewById(R.id.tvViewPlans).setVisibility(View.GONE);
            setCustomerInfoVisible(false);
        } else {
            TextView viewPlans = (TextView) findViewById(R.id.tvViewPlans);
            viewPlans.setVisibility(View.VISIBLE);
            // For example, position 2 reads operators.get(1), the second name in the server list.
            viewPlans.setText("View Plans For " + operators.get(position - 1).getOperatorName());
            viewPlans.setOnClickListener(this);

            // Uses the same more-than-4 rule as the text watcher, so the link appears whether the
            // number is typed before or after the operator is picked.
            if (numberField.getText().toString().trim().length() > 4) {
                setCustomerInfoVisible(true);
            }
        }
    }

    /**
     * Shows the customer info response in a custom dialog. A null data block gives only a warning.
     */
    private void showCustomerInfo(DthCustomerInfo.Data data) {
        if (data == null) {
            DialogUtils.showWarning(this, "Data not available for this user. Please check your credentials.");
            return;
        }

        // The link that triggers this call is visible only when selectedOperator > 0, so op is at
        // least 0.
        int op = selectedOperator - 1;
        String operatorName = operators.get(op).getOperatorName();
        String customerId = numberField.getText().toString().trim();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // The dialog can't be cancelled by back or an outside tap. Only OK or Cancel close it, and
        // both just dismiss.
        builder.setCancelable(false);

        View dialogLayout = getLayoutInflater().inflate(R.layout.layout_dth_customer_info, null);
        builder.setView(dialogLayout);
         /* Display details */
        ((TextView) dialogLayout.findViewById(R.id.tvOperatorCustId)).setText(operatorName + " : " + customerId);
        ((TextView) dialogLayout.findViewById(R.id.tvName)).setText(data.getCustomerName());
        ((TextView) dialogLayout.findViewById(R.id.tvNextRechargeDate)).setText(data.getCustomerNextRecharge());
        ((TextView) dialogLayout.findViewById(R.id.tvBalance)).setText(data.getCustomerBalance());
        ((TextView) dialogLayout.findViewById(R.id.tvRechargeAmount)).setText(data.getCustomerMonthlyRecharge());
        ((TextView) dialogLayout.findViewById(R.id.tvPlanName)).setText(data.getCustomerPlanName());
        TextView tvDTHConnStatus = ((TextView) dialogLayout.findViewById(R.id.tvStatus));
        tvDTHConnStatus.setText(data.getCustomerDthConnectionStatus());
        // "Active" in any letter case gets the active color; every other status gets the error
        // color.
        tvDTHConnStatus.setTextColor(data.getCustomerDthConnectionStatus().equalsIgnoreCase("Active") ? getResources().getColor(R.color.active) : getResources().getColor(R.color.errorColor));
        // The stored color has no leading '#', so one is added before parsing. Text falls back to
        // FFFFFF, while the buttons below fall back to 222cbc.
        int colorToSet = Color.parseColor("#" + AppPreferences.getInstance(RechargeDTHActivity.this).getString("ACTION_BAR_BG_COLOR_SERVER", "FFFFFF"));
        ((TextView) dialogLayout.findViewById(R.id.tvTitle)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvName)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvOperatorCustId)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvBalance)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvNextRechargeDate)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvRechargeAmount)).setTextColor(colorToSet);
        ((TextView) dialogLayout.findViewById(R.id.tvPlanName)).setTextColor(colorToSet);

        // The dialog is created before the button listeners so that they can capture it and
        // dismiss it.
        final AlertDialog dialog = builder.create();
        String colorStringToSet = "#" + AppPreferences.getInstance(this).getString("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
        View btnOk = dialogLayout.findViewById(R.id.btnOk);
        View btnCancel = dialogLayout.findViewById(R.id.btnCancel);
        btnOk.setBackgroundColor(Color.parseColor(colorStringToSet));
        btnCancel.setBackgroundColor(Color.parseColor(colorStringToSet));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The link is shown only when the caller asks for it and a real operator is picked. Setting
     * the listener again on each call only replaces it.
     */
    private void setCustomerInfoVisible(boolean shouldBeVisible) {
        TextView tvViewCustomerInfo = (TextView) findViewById(R.id.tvViewCustomerInfo);
        tvViewCustomerInfo.setOnClickListener(this);
        tvViewCustomerInfo.setVisibility((shouldBeVisible && selectedOperator > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the saved credentials, the operator name and the trimmed number as Customer_ID. The
     * reply comes back as GET_DTH_CUSTOMER_INFO; this request does not set requestInProgress.
     */
    private void fetchCustomerInfo() {
        int op = selectedOperator - 1;
        String operatorName = operators.get(op).getOperatorName();
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("xml_or_json", "json");
        map.put("username", "" + appPreferences.getString("Key_UserID"));
        map.put("password", "" + appPreferences.getString("Key_Password"));
        map.put("Operator", operatorName);
        map.put("Customer_ID", "" + numberField.getText().toString().trim());
        String domainName = appPreferences.getString("APP_DOMAIN_NAME");
        RetrofitRequest.getDTHCustomerInfo(accessToken, domainName, map, new ProgressCallback<>(this, this, true, null, "", RequestType.GET_DTH_CUSTOMER_INFO));
    }

    /**
     * Asks for the operator list. Its reply fills the spinner through populateOperators.
     */
    private void fetchOperators() {
        HashMap<String, String> map = new HashMap<>();
        map.put("xml_or_json", "json");
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getDTHOperators(accessToken, domainName, map, new ProgressCallback<>(this, this, true, null, "", RequestType.DTH_OPERATOR_LIST));
    }

    @Override
    public void onRequestSuccess(Object responseModel, Response response, RequestType requestType) {
        super.onRequestSuccess(responseModel, response, requestType);
        // Clears the guard that initiateRecharge sets, so a finished request of any type allows a
        // new recharge.
        requestInProgress = false;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
        // A null model stops here for every request type. After a failed operator load the spinner
        // keeps whatever it had before.
        if (responseModel == null) {
            DialogUtils.showMessage(this, "Unable to process at this moment. Please try again later.");
            return;
        }
        if (requestType.equals(RequestType.DTH_OPERATOR_LIST)) {
            operators = ((DTHOperatorModel) responseModel).getData();
            populateOperators();
        } else if (requestType.equals(RequestType.B2B_RECHARGE_TRANSACTION)) {
            RechargeResponseModel res = ((RechargeResponseModel) responseModel);
            String MSG = res.getMSG();
            // Status "0" and any status other than "1" both fall through to show the server MSG.
            // Only "1" closes the screen.
            if (res.getStatus().equals("0")) {
            } else if (res.getStatus().equals("1")) {
                // A missing, empty or blank server message is replaced by a default success text.
                DialogUtils.showAlert(this, MSG == null || MSG.trim().equals("") ? "Recharge successfull." : MSG);
                finish();
                return;
            }
            DialogUtils.showMessage(this, MSG);
        } else if (requestType.equals(RequestType.GET_DTH_CUSTOMER_INFO)) {
            DthCustomerInfo info = (DthCustomerInfo) responseModel;
            // Null data is handled inside showCustomerInfo.
            showCustomerInfo(info.getData());
        }
    }

    @Override
    public void onFailure(RetrofitError error, RequestType requestType) {
        super.onFailure(error, requestType);
        requestInProgress = false;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
        // Only a customer info failure gets its own toast here. Other request types get only what
        // super.onFailure does.
        if (requestType.equals(RequestType.GET_DTH_CUSTOMER_INFO)) {
            Toast.makeText(this, "Customer information not available. Please check your credentials.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks run in order and stop at the first failure. A 4-character number such as "1234"
     * passes here, although the customer info link needs 5.
     */
    private boolean validateInputs() {
        if (numberField.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(numberField, RechargeDTHActivity.this);
            numberField.setError("Please enter DTH number.");
            return false;
        } else if (numberField.getText().toString().trim().length() < 4) {
            DialogUtils.requestFocus(numberField, RechargeDTHActivity.this);
            numberField.setError("Please enter valid DTH number.");
            return false;
        } else if (operatorSpinner.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(numberField, RechargeDTHActivity.this);
            operatorSpinner.setError("Please select DTH operator.");
            return false;
        } else if (amountField.getText().toString().trim().equals("")) {
            DialogUtils.requestFocus(amountField, RechargeDTHActivity.this);
            amountField.setError("Please enter amount.");
            return false;
        } else if (selectedOperator <= 0) {
            DialogUtils.requestFocus(amountField, RechargeDTHActivity.this);
            operatorSpinner.setError("Please select operator first.");
            return false;
        }
        return true;

    }

    /**
     * A recharge is never sent straight from the button: validation and then the confirmation
     * dialog come first.
     */
    private void onProceedClicked() {
        boolean validated = validateInputs();
        if (!validated) return;
        showRechargeConfirmation();
    }

    private void initiateRecharge() {
        // Blocks a second submission while one is pending. Each reply or failure clears the flag.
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
        // The DTH number goes under the MobileNumber key, and the amount goes as the trimmed text.
        map.put("MobileNumber", "" + ((EditText) findViewById(R.id.etNumber)).getText().toString().trim());
        map.put("Amount", "" + ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim());
        // validateInputs has already required selectedOperator > 0, so this index is at least 0.
        DTHOperatorModel.Datum operatorDetails = operators.get(selectedOperator - 1);
        map.put("OpType", "DTH");
        map.put("OpCode", "" + operatorDetails.getOpCode());
        map.put("Provider", "" + operatorDetails.getOperatorName());

        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.initiateB2bRechargeTransaction(accessToken, domainName, map, new ProgressCallback<>(this, this, true, null, "", RequestType.B2B_RECHARGE_TRANSACTION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonProceedToRecharge:
                onProceedClicked();
                break;

            case R.id.tvViewPlans:
                // The plans link is visible only while selectedOperator > 0.
                int op = selectedOperator - 1;
                String operatorName = operators.get(op).getOperatorName();
                Intent intent = new Intent(this, ViewPlanActivity.class);
                intent.putExtra("OPERATOR_SELECTED", operatorName);
                intent.putExtra("IS_FOR_PREPAID", false);
                // Request code 1005 is matched in onActivityResult. IS_FOR_PREPAID is set to false
                // for this DTH screen.
                startActivityForResult(intent, 1005);
                break;

            case R.id.tvViewCustomerInfo:
                fetchCustomerInfo();
                break;

        }
    }

    /**
     * Leaves only the placeholder, so any pick gives position 0 and validation stays blocked.
     */
    private void showOperatorLoadError() {
        List<String> spinnerData = new ArrayList<>();
        spinnerData.add("Select Operator");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
        operatorSpinner.setAdapter(dataAdapter);
        Toast.makeText(this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
    }

    private void addNumberWatcher() {
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed text, unlike onItemClick, which trims. " 1234" counts as 5
                // here but 4 there.
                setCustomerInfoVisible(s.length() > 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A null or empty list falls back to the placeholder-only spinner.
     */
    private void populateOperators() {
        if (operators != null && operators.size() > 0) {
            List<String> spinnerData = new ArrayList<>();
            for (int i = 0; i < operators.size(); i++) {
                spinnerData.add(operators.get(i).getOperatorName());
            }
            // Inserting the placeholder at index 0 after the names shifts every name by one. This
            // is the offset that selectedOperator - 1 undoes.
            spinnerData.add(0, "Select Operator");
            if (spinnerData.size() <= 1) {
                Toast.makeText(this, "Unable too get operator list at this moment.", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, spinnerData);
            operatorSpinner.setAdapter(dataAdapter);
            operatorSpinner.setOnItemClickListener(this);
        } else {
            showOperatorLoadError();
        }
    }

    /**
     * Builds the confirmation text as HTML so that the amount, number and operator show in bold.
     * The typed text is inserted into that HTML as it is.
     */
    private void showRechargeConfirmation() {
        int op = selectedOperator - 1;
        String operatorName = operators.get(op).getOperatorName();
        String customerID = ((EditText) findViewById(R.id.etNumber)).getText().toString().trim();
        showConfirmDialog(Html.fromHtml("Are you sure for recharge of <b>Rs "
                + ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim() + " for " + customerID + " (" + operatorName + ") ?</b>"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the amount field unchanged.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // ViewPlanActivity returns the chosen plan as a serializable extra under
                // PLAN_DETAILS, and only its amount is used.
                PlanResponseModel.Data selectedPlan = (PlanResponseModel.Data) data.getSerializableExtra("PLAN_DETAILS");
                amountField.setText("" + selectedPlan.getAmount());
            }
        }
    }
}
