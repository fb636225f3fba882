/*
 * Runs a prepaid recharge or a postpaid bill payment. It loads the operator list for the mode,
 * collects a number (typed or picked from contacts) and an amount (typed or taken from a chosen
 * plan), validates them, asks for confirmation and submits the transaction. The static isPostpaid
 * flag is read once in onCreate to pick the mode, which is then kept in isPrepaid. Spinner
 * position 0 is a placeholder, so position n always refers to operator list element n - 1.
 * selectedOperatorPosition carries that choice into plan lookup, confirmation and submission.
 * Network replies return to onRequestSuccess or onFailure, which branch on RequestType and
 * re-enable the proceed button.
 */
package com.v2s.v2s_dynamic.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.PlanResponseModel;
import com.v2s.v2s_dynamic.models.PrepaidMobileOperatorsModel;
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

public class RechargeMobileActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = RechargeMobileActivity.class.getCanonicalName();
    /**
     * Static, so every instance shares it; onCreate reads it to choose postpaid mode.
     */
    public static boolean isPostpaid = false;

    private MaterialBetterSpinner operatorSpinner;
    private MaterialEditText mobileInput;
    private MaterialEditText amountInput;

    /**
     * Filled from the operator-list reply; onCreate loads only the list for the current mode, so
     * the other list stays null.
     */
    private List<PrepaidMobileOperatorsModel.Datum> prepaidOperators;
    private List<PrepaidMobileOperatorsModel.Datum> postpaidOperators;

    /**
     * Spinner position of the chosen operator. 0 means none; a value above 0 indexes the operator
     * list at position - 1.
     */
    private int selectedOperatorPosition;
    /**
     * Instance copy of the mode, set to false in onCreate when isPostpaid is true; plan links and
     * prepaidOperators are used only while it is true.
     */
    private boolean isPrepaid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_recharge_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String actionBarTitle = "Prepaid Recharge";

        mobileInput = findViewById(R.id.etNumber);
        amountInput = findViewById(R.id.etRechargeAmount);
        operatorSpinner = findViewById(R.id.spinnerOperator);
        operatorSpinner.setOnItemClickListener(this);

        // Postpaid mode relabels the inputs and the title and loads postpaid operators; otherwise
        // prepaid operators are loaded.
        if (isPostpaid) {
            mobileInput.setHint("Postpaid Number");
            amountInput.setHint("Bill Amount");
            actionBarTitle = "Postpaid Payment";
            isPrepaid = false;
            loadPostpaidOperators();
        } else {
            loadPrepaidOperators();
        }

        findViewById(R.id.buttonProceedToRecharge).setOnClickListener(this);
        findViewById(R.id.btnSelectContacts).setVisibility(View.VISIBLE);
        findViewById(R.id.btnSelectContacts).setOnClickListener(this);

        setActionBarTitle(actionBarTitle);
        setupLogo();

        applyBackgroundColors(R.id.buttonProceedToRecharge, R.id.tvViewPlans, R.id.tvViewCustomerInfo);
        applyButtonColors(R.id.tvProceedToRecharge, R.id.tvViewPlans, R.id.tvViewCustomerInfo);

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Shows the plan links only in prepaid mode, with an operator chosen and a number
                // that validateMobileNumber accepts (it returns an empty string when valid). An
                // empty field leaves the links as they are.
                if (s.length() == 0) {
                    //nothing
                } else if (isPrepaid && selectedOperatorPosition != 0 && DialogUtils.validateMobileNumber(s.toString()).equals("")) {
                    findViewById(R.id.tvViewPlans).setVisibility(View.VISIBLE);

                    findViewById(R.id.tvViewCustomerInfo).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.tvViewCustomerInfo)).setText("Best Offers");
                } else {
                    findViewById(R.id.tvViewCustomerInfo).setVisibility(View.GONE);
                    findViewById(R.id.tvViewPlans).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedOperatorPosition = position;

        if (adapterView.getChildAt(0) != null)
            ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);

        // Postpaid mode and the placeholder only record the position. Plan links are wired only
        // for a real prepaid operator, e.g. position 3 labels the link with the name from
        // prepaidOperators element 2.
        if (!isPrepaid || position == 0) return;

        final TextView viewPlans = findViewById(R.id.tvViewPlans);
        viewPlans.setText(Html.fromHtml("<u> Plan For " + prepaidOperators.get(position - 1).getOperatorName() + "</u>"));
        viewPlans.setOnClickListener(this);

        findViewById(R.id.tvViewCustomerInfo).setOnClickListener(this);

        // Repeats the text watcher's check so the links appear at once if a valid number was typed
        // before the operator was chosen.
        if (DialogUtils.validateMobileNumber(mobileInput.getText().toString().trim()).equals("")) {
            findViewById(R.id.tvViewCustomerInfo).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvViewCustomerInfo)).setText("Best Offers");
            viewPlans.setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.tvViewCustomerInfo).setVisibility(View.GONE );
            viewPlans.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSelectContacts:
                String permission = Manifest.permission.READ_CONTACTS;
                // Request code 101 serves both the permission request and the contact picker; the
                // picker opens here only if checkPermissions reports the permission is already
                // held.
                boolean result = DialogUtils.checkPermissions(this, new String[]{permission}, 101);
                if (result) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 101);
                }
                break;
            case R.id.buttonProceedToRecharge:
                submitRecharge();
                break;
            case R.id.tvViewPlans:
                openPlans(false);
                break;
            case R.id.tvViewCustomerInfo:
                openPlans(true);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            String number = getContactNumber(contactData);
            // the picked contact may have no mobile number
            if (number == null)
                return;
            number = number.trim();
            // A number longer than ten characters loses its formatting and prefix: "+1 (555)
            // 010-1234" strips to 15550101234 and keeps the last ten digits, 5550101234.
            if (number.length() > 10) {
                number = number.replaceAll("[^0-9]", "");
                number = number.substring((number.length() - 10));
            }
            mobileInput.setText(number);
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            if (data == null)
                return;

            PlanResponseModel.Data selectedPlan = (PlanResponseModel.Data) data.getSerializableExtra("PLAN_DETAILS");
            amountInput.setText(selectedPlan.getAmount() + "");

        }
    }

    /**
     * Makes two queries: the picked contact's _ID, then that contact's phone rows of mobile type.
     * Returns the first mobile number, or null when the contact has none.
     */
    private String getContactNumber(Uri contactData) {
        Cursor cursor = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        String id = null;
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();
        Log.d(TAG, "Contact ID: " + id);

        String number = null;
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{id}, null);

        if (phones.moveToFirst()) {
            number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        phones.close();
        return number;
    }

    /**
     * Yes starts the transaction; No dismisses the dialog and re-enables the proceed button.
     */
    private void showConfirmDialog(Spanned confirmMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage(confirmMessage);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initiateRecharge();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
            }
        });

        builder.show();
    }

    /**
     * Plans are looked up only for a valid number and a chosen operator. The operator name comes
     * from prepaidOperators, and the reply returns under request code 1005.
     */
    private void openPlans(boolean isBestOffer) {
        if(!DialogUtils.validateMobileNumber(mobileInput.getText().toString().trim()).equals("")) {
            Toast.makeText(this, "Please enter valid mobile number to check plans.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedOperatorPosition <= 0) {
            Toast.makeText(this, "Please select operator.", Toast.LENGTH_SHORT).show();
            return;
        }

        String opName = prepaidOperators.get(selectedOperatorPosition -1).getOperatorName();

        Intent intent = new Intent(this, ViewPlanActivity.class);
        intent.putExtra("OPERATOR_SELECTED", opName);
        intent.putExtra("IS_FOR_PREPAID", true);
        intent.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());

        if(isBestOffer)
            intent.putExtra("IS_BEST_OFFERS", true);

        startActivityForResult(intent, 1005);
    }


    /**
     * Puts the placeholder first, so every operator name sits one slot after its index in data.
     */
    private List<String> buildOperatorNames(List<PrepaidMobileOperatorsModel.Datum> data) {
        List<String> operatorNames = new ArrayList<>();
        operatorNames.add("Select Operator");

        for (int i = 0; i < data.size(); i++) {
            operatorNames.add(data.get(i).getOperatorName());
        }

        return operatorNames;
    }

    private void populateOperators(List<PrepaidMobileOperatorsModel.Datum> data) {
        if (data == null) {
            showOperatorLoadError();
            return;
        }

        List<String> names = buildOperatorNames(data);
        // A list holding only the placeholder means the reply had no operators, which is handled
        // the same way as missing data.
        if (names.size() <= 1) {
            showOperatorLoadError();
            return;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, names);
        operatorSpinner.setAdapter(adapter);
    }

    /**
     * Operator lists are requested with empty username, password and role; the reply is tagged so
     * that onRequestSuccess stores it as postpaidOperators.
     */
    private void loadPostpaidOperators() {
        final HashMap<String, String> request = new HashMap<>();
        request.put("xml_or_json", "json");
        request.put("username", "");
        request.put("password", "");
        request.put("role", "");

        String domainName = AppPreferences.getInstance(RechargeMobileActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getPostpaidMobileOperators(accessToken, domainName, request,
                new ProgressCallback<PrepaidMobileOperatorsModel>(this, this, true, null, "",
                        RequestType.POSTPAID_OPERATOR_LIST));
    }

    private void loadPrepaidOperators() {
        final HashMap<String, String> request = new HashMap<>();
        request.put("xml_or_json", "json");
        request.put("username", "");
        request.put("password", "");
        request.put("role", "");

        String domainName = AppPreferences.getInstance(RechargeMobileActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getPrepaidMobileOperators(accessToken, domainName, request,
                new ProgressCallback<PrepaidMobileOperatorsModel>(this, this, true, null, "",
                        RequestType.PREPAID_OPERATOR_LIST));
    }

    /**
     * Checks the number, then the amount, then the operator, stopping at the first problem and
     * putting the error and focus on that field.
     */
    private boolean validateInputs() {
        String mobileNumber = mobileInput.getText().toString().trim();
        String error = DialogUtils.validateMobileNumber(mobileNumber);
        if (!error.equals("")) {
            DialogUtils.hideKeyboard(mobileInput, this);
            mobileInput.requestFocus();

            mobileInput.setError(error);
            return false;
        }

        String amount = amountInput.getText().toString().trim();
        if (amount.equals("")) {
            DialogUtils.hideKeyboard(amountInput, this);
            amountInput.requestFocus();
            amountInput.setError("Please enter amount.");
            return false;
        }

        // Accepts one to five digits, up to 10000. "10000" passes, "10001" fails the limit, and
        // "123456" or "12.5" fail the pattern before any parsing.
        if (!amount.matches("\\d{1,5}") || Integer.parseInt(amount) > 10000) {
            DialogUtils.hideKeyboard(amountInput, this);
            amountInput.requestFocus();
            amountInput.setError("Please enter valid amount.");
            return false;
        }

        String operator = operatorSpinner.getText().toString().trim();
        // Requires both non-empty spinner text and a position above 0, so the placeholder does not
        // count as a choice.
        if (operator.equals("") || selectedOperatorPosition <= 0) {
            DialogUtils.hideKeyboard(mobileInput, this);
            operatorSpinner.requestFocus();
            operatorSpinner.setError("Please select operator.");
            return false;
        }

        return true;
    }

    private void submitRecharge() {
        if (!validateInputs())
            return;

        showRechargeConfirmation();
    }

    private void initiateRecharge() {
        // requestInProgress blocks a second submission while one is pending; the flag and the
        // disabled button are reset in onRequestSuccess and onFailure.
        if (requestInProgress) return;

        requestInProgress = true;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(false);
        AppPreferences appPreferences = AppPreferences.getInstance(this);

        final HashMap<String, String> request = new HashMap<>();
        request.put("xml_or_json", "json");
        request.put("username", appPreferences.getString("Key_UserID") + "");
        request.put("password", appPreferences.getString("Key_Password") + "");
        request.put("MobileNumber",
                ((EditText) findViewById(R.id.etNumber)).getText().toString().trim() + "");
        request.put("Amount",
                ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim() + "");
        int position = selectedOperatorPosition;
        PrepaidMobileOperatorsModel.Datum operator;
        // The same position - 1 mapping picks the operator from the list for the current mode; its
        // code and name go into the request.
        if(isPrepaid) {
            operator = prepaidOperators.get(position - 1);
            request.put("OpType", "Prepaid");
        } else {
            operator = postpaidOperators.get(position - 1);
            request.put("OpType", "Postpaid");
        }
        request.put("OpCode", operator.getOpCode() + "");
        request.put("Provider", operator.getOperatorName() + "");

        String domainName = AppPreferences.getInstance(RechargeMobileActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.initiateB2bRechargeTransaction(accessToken, domainName, request,
                new ProgressCallback<RechargeResponseModel>(this, this, true, null, "",
                        RequestType.B2B_RECHARGE_TRANSACTION));
    }

    /**
     * Resets the spinner to just the placeholder, so no operator can be chosen until a list loads.
     */
    private void showOperatorLoadError() {
        List<String> operatorNames = new ArrayList<>();
        operatorNames.add("Select Operator");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, operatorNames);
        operatorSpinner.setAdapter(adapter);
        Toast.makeText(this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
    }

    private void clearInputs() {
        ((EditText) findViewById(R.id.etNumber)).setText("");
        ((EditText) findViewById(R.id.etRechargeAmount)).setText("");
    }

    private void showRechargeConfirmation() {
        // show confirmation dialog

        int position = selectedOperatorPosition;
        String operatorName;
        if(isPrepaid)
            operatorName = prepaidOperators.get(position - 1).getOperatorName();
        else
            operatorName = postpaidOperators.get(position - 1).getOperatorName();
        String mobileNumber = ((EditText) findViewById(R.id.etNumber)).getText().toString().trim();
        String amount = ((EditText) findViewById(R.id.etRechargeAmount)).getText().toString().trim();
        // The message quotes the amount, the number and the operator name; Html.fromHtml renders
        // the bold tag.
        Spanned dialogText = Html.fromHtml("Are you sure for recharge of <b>" + "Rs "
                + amount + " for " + mobileNumber + " (" + operatorName + ")" + " ?</b>");
        showConfirmDialog(dialogText);
    }

    @Override
    public void onRequestSuccess(Object object, Response response, com.v2s.v2s_dynamic.retrofit.RequestType requestType) {
        super.onRequestSuccess(object, response, requestType);
        // Every reply, including operator lists, clears the in-progress flag and re-enables the
        // proceed button.
        requestInProgress = false;

        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
        if (object == null) {
            DialogUtils.showMessage(this, "Unable to process at this moment. Please try again later.");
            return;
        }

        if (requestType.equals(RequestType.PREPAID_OPERATOR_LIST)) {
            prepaidOperators = ((PrepaidMobileOperatorsModel) object).getData();
            populateOperators(prepaidOperators);
        } else if (requestType.equals(RequestType.POSTPAID_OPERATOR_LIST)) {
            postpaidOperators = ((PrepaidMobileOperatorsModel) object).getData();
            populateOperators(postpaidOperators);
        } else if (requestType.equals(RequestType.B2B_RECHARGE_TRANSACTION)) {
            RechargeResponseModel rechargeResponse = (RechargeResponseModel) object;
            // The server's MSG is shown for every status; only status "1" also clears the number
            // and amount.
            if (rechargeResponse.getStatus().equals("0")) {
                // error transaction
                DialogUtils.showMessage(this, rechargeResponse.getMSG());
            } else if (rechargeResponse.getStatus().equals("1")) {
                // success
                DialogUtils.showMessage(this, rechargeResponse.getMSG());
                clearInputs();
            } else {
                // generic message
                DialogUtils.showMessage(this, rechargeResponse.getMSG());
            }
        }
    }

    @Override
    public void onFailure(RetrofitError error, com.v2s.v2s_dynamic.retrofit.RequestType requestType) {
        super.onFailure(error, requestType);
        // Network failures reset the same state so the user can retry.
        requestInProgress = false;
        findViewById(R.id.buttonProceedToRecharge).setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
