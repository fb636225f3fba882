/*
 * Runs the electricity bill payment screen. On creation it requests the supplier list and fills
 * the dropdown. Picking a supplier inflates one to four text fields, with hints taken from that
 * supplier's Input1 to Input4 labels. Focusing the amount field after those fields are filled asks
 * the server for the bill amount with the same parameters, and the tap on proceed validates and
 * sends the payment; all three replies come back through onRequestSuccess, switched on
 * RequestType. The inherited requestInProgress flag stops a second lookup or payment while one is
 * pending. Fields in inputContainer are read by position, so their order must match Input1 to
 * Input4.
 */
package com.v2s.v2s_dynamic.electricity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.electricity.ElectricityProviderResponse.Provider;
import com.v2s.v2s_dynamic.models.ElectricityBillResponse;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ElectricityBillPaymentActivity extends BaseActivity implements ResultListener,
        AdapterView.OnItemClickListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Dropdown of supplier names. Its text is sent as Supplier, and empty text is how validation
     * tells that no supplier has been chosen.
     */
    private MaterialBetterSpinner operatorSpinner;
    /**
     * Providers from the last supplier-list reply, in the same order as the dropdown entries, so a
     * clicked position indexes straight into this list.
     */
    private List<Provider> providers;
    /**
     * Position of the last clicked dropdown entry. It defaults to 0 and is not cleared by
     * resetForm, so validation checks the spinner text before using it.
     */
    private int selectedIndex;
    /**
     * Container for the inflated supplier fields. It is assigned in showInputFields, so it is null
     * until a supplier has been picked.
     */
    private LinearLayout inputContainer;
    /**
     * Amount field. Gaining focus triggers the bill-amount lookup, and it is disabled when the
     * server supplies the amount.
     */
    private MaterialEditText amountEditText;

    /**
     * Show success popup
     */
    private void showMessageDialog(String title, String message) {

        // Pressing OK dismisses the dialog and then clears the form, so the entered values stay
        // visible until the user acknowledges the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        resetForm();
                    }
                });
        builder.show();
    }

    /**
     * Show the selected provider's input fields dynamically
     */
    private void showInputFields() {
        // Old fields are removed first so fields from a previously chosen supplier do not pile up.
        // The container reference is set here, before any validation or parameter building uses
        // it.
        inputContainer = (LinearLayout) findViewById(R.id.inputLayoutContainer);
        inputContainer.removeAllViews();
        // The amount and proceed controls are shown again because a "bill already paid" reply
        // hides them. The amount is re-enabled in case a fetched bill locked it.
        findViewById(R.id.etAmount).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonProceed).setVisibility(View.VISIBLE);
        amountEditText.setText("");
        amountEditText.setEnabled(true);

        Provider provider = providers.get(selectedIndex);


        TextView tvCondition = (TextView) findViewById(R.id.tvCondition);
        // Shows the chosen supplier's condition text above its input fields.
        tvCondition.setText("" + provider.getCondition());

        // First Input is must for all providers
        MaterialEditText editText = (MaterialEditText) LayoutInflater.from(this).inflate(R.layout.layout_edit_text,
                null);
        // The field is inflated with no parent and then added with addView, which gives it the
        // container's default layout params.
        editText.setHint("" + provider.getInput1());
        inputContainer.addView(editText);

        // Check for Input 2
        if (provider.getInput2() == null || provider.getInput2().trim().equalsIgnoreCase(""))
            return;

        // Reached only when Input2 has non-blank text. Each later field is added only if every
        // earlier one was, so a supplier with a blank Input2 gets one field even if Input3 is set.
        MaterialEditText editText2 = (MaterialEditText) LayoutInflater.from(this).inflate(R.layout.layout_edit_text,
                null);
        editText2.setHint("" + provider.getInput2());
        inputContainer.addView(editText2);

        // Check for Input 3
        if (provider.getInput3() == null || provider.getInput3().trim().equalsIgnoreCase(""))
            return;

        MaterialEditText editText3 = (MaterialEditText) LayoutInflater.from(this).inflate(R.layout.layout_edit_text,
                null);
        editText3.setHint("" + provider.getInput3());
        inputContainer.addView(editText3);

        // Check for Input 4
        if (provider.getInput4() == null || provider.getInput4().trim().equalsIgnoreCase(""))
            return;

        // A fourth field is the most any supplier can get.
        MaterialEditText editText4 = (MaterialEditText) LayoutInflater.from(this).inflate(R.layout.layout_edit_text,
                null);
        editText4.setHint("" + provider.getInput4());
        inputContainer.addView(editText4);
    }

    /**
     * Fetch all electricity providers
     */
    private void fetchProviders() {

        // Requests the supplier list as JSON from the domain saved under APP_DOMAIN_NAME. The
        // reply arrives in onRequestSuccess tagged PROVIDER_LIST and fills the dropdown.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("xml_or_json", "json");
        String domainName = AppPreferences.getInstance(ElectricityBillPaymentActivity.this).getString("APP_DOMAIN_NAME");

        // accessToken comes from BaseActivity. This activity is passed as the ResultListener, and
        // the request type tags the reply for the switch in onRequestSuccess.
        RetrofitRequest.getB2bElectricitySupplierList(accessToken, domainName, params,
                new ProgressCallback<ElectricityProviderResponse>(ElectricityBillPaymentActivity.this,
                        ElectricityBillPaymentActivity.this, true, null, "", RequestType.PROVIDER_LIST));
    }

    /**
     * Validate Form
     */
    private boolean validateForm() {


        // Supplier and field checks run first, so the amount error appears only after every
        // supplier field is filled.
        boolean res = validateInputs();

        // Validate input fields
        if (!res)
            return false;

        // Only emptiness is checked. The amount text is sent as typed, with no numeric parsing.
        if (amountEditText.getText().toString().trim().equals("")) {
            amountEditText.setError("Please enter amount.");
            return false;
        }

        return true;
    }

    /**
     * Validate Input Fields
     */
    private boolean validateInputs() {

        // The spinner text decides whether a supplier is chosen, not selectedIndex, which holds 0
        // before any click and a stale value after a reset.
        if (operatorSpinner.getText().toString().trim().equals("")) {
            operatorSpinner.setError("Please select Electricity Provider.");
            return false;
        }

        // Used only for the field labels in the error messages below.
        Provider provider = providers.get(selectedIndex);

        // Checks follow the number of fields actually shown; for a supplier with two inputs, only
        // children 0 and 1 are checked. The first empty field gets the error and ends the check,
        // so only one error shows at a time.
        int count = inputContainer.getChildCount();

        if (count >= 1) {
            MaterialEditText editText = (MaterialEditText) inputContainer.getChildAt(0);
            if (editText.getText().toString().trim().equals("")) {
                editText.setError("Please enter " + provider.getInput1());
                return false;
            }
        }
        if (count >= 2) {
            MaterialEditText editText2 = (MaterialEditText) inputContainer.getChildAt(1);
            if (editText2.getText().toString().trim().equals("")) {
                editText2.setError("Please enter " + provider.getInput2());
                return false;
            }
        }
        if (count >= 3) {
            MaterialEditText editText3 = (MaterialEditText) inputContainer.getChildAt(2);
            if (editText3.getText().toString().trim().equals("")) {
                editText3.setError("Please enter " + provider.getInput3());
                return false;
            }
        }
        if (count >= 4) {
            MaterialEditText editText4 = (MaterialEditText) inputContainer.getChildAt(3);
            if (editText4.getText().toString().trim().equals("")) {
                editText4.setError("Please enter " + provider.getInput4());
                return false;
            }
        }

        return true;
    }

    /**
     * Show error in populating providers
     */
    private void showProviderError() {

        // Swaps in an empty list so entries from an earlier load are no longer offered, then tells
        // the user.
        List<String> spinnerData = new ArrayList<String>();
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_dropdown_item_1line, spinnerData);
        operatorSpinner.setAdapter(itemsAdapter);

        Toast.makeText(this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Set Initial empty adapter
     */
    private void setEmptyAdapter() {
        // Gives the dropdown an empty list until the supplier reply arrives.
        List<String> spinnerData = new ArrayList<String>();

        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_dropdown_item_1line, spinnerData);
        operatorSpinner.setAdapter(itemsAdapter);
    }

    /**
     * Reset data
     */
    private void resetForm() {
        // Clears the selection, removes the supplier fields and unlocks the amount. An empty
        // spinner makes validation fail until a new pick refreshes selectedIndex and the fields.
        operatorSpinner.setText("");
        inputContainer.removeAllViews();
        inputContainer.invalidate();
        amountEditText.setText("");
        amountEditText.setEnabled(true);
    }

    /**
     * Populate operators to UI
     */
    private void populateOperators() {

        // A null or empty supplier list leaves the dropdown empty and shows the error toast.
        if (providers == null || providers.size() <= 0) {
            showProviderError();
            return;
        } else {

            // Names are added in list order, so dropdown position i maps to providers.get(i) in
            // onItemClick.
            List<String> items = new ArrayList<String>();

            for (int i = 0; i < providers.size(); i++) {
                items.add(providers.get(i).getSupplier());
            }

            if (items.size() <= 0) {
                Toast.makeText(this, "Unable to get operator list at this moment.", Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>(
                    this,
                    R.layout.item_dropdown,
                    items);

            operatorSpinner.setAdapter(itemsAdapter);
            // Registers this activity again as the item-click listener for the new adapter;
            // onCreate also set it.
            operatorSpinner.setOnItemClickListener(this);
        }
    }

    @Override
    public void onRequestSuccess(Object object, Response response, RequestType requestType) {
        // The base class sees every reply first; this method then handles the reply by request
        // type.
        super.onRequestSuccess(object, response, requestType);

        String details;

        // A null object from any request type shows the same generic failure alert.
        if (object != null) {

            switch (requestType) {

                case PROVIDER_LIST: {

                    // Replaces the held list, so positions from the previous dropdown no longer
                    // apply.
                    providers = ((ElectricityProviderResponse) object).getProviders();
                    populateOperators();
                }

                break;

                case BILL_PAYMENT: {
                    // Clears the busy flag set in onClick so another payment can be tried.
                    requestInProgress = false;
                    BillPaymentResponse billPaymentResponse = (BillPaymentResponse) object;

                    // Status "1" shows the server message in the success dialog, which resets the
                    // form on OK. "0" and any other value show the message prefixed with "Failed -
                    // " and leave the form filled for correction.
                    if (billPaymentResponse.getStatus().equals("0")) {

                        details = "Failed - " + billPaymentResponse.getMsg();
                        DialogUtils.showAlert(ElectricityBillPaymentActivity.this, details);

                    } else if (billPaymentResponse.getStatus().equals("1")) {

                        showMessageDialog("Success", billPaymentResponse.getMsg());

                    } else {

                        details = "Failed - " + billPaymentResponse.getMsg();
                        DialogUtils.showAlert(ElectricityBillPaymentActivity.this, details);

                    }
                }

                break;

                case BILL_AMOUNT: {

                    // Clears the busy flag set in onFocusChange.
                    requestInProgress = false;

                    ElectricityBillResponse electricityBillResponse = (ElectricityBillResponse) object;

                    // A false status, or a result that is empty or "0", leaves the amount field
                    // for the user to type.
                    if (!electricityBillResponse.getStatus())
                        return;

                    if (electricityBillResponse.getResult().trim().equals("")
                            ||
                            electricityBillResponse.getResult().trim().equals("0"))
                        return;

                    try {

                        // A numeric result such as "450" becomes the text "450.0" through Double's
                        // string form. The field is then locked so the amount paid is the fetched
                        // bill.
                        Double fetchedBillAmount = Double.parseDouble(electricityBillResponse.getResult());

                        if (fetchedBillAmount == 0) // NO need to continue
                            return;

                        // A negative amount leaves the field empty and editable.
                        if (fetchedBillAmount > 0) {
                            amountEditText.setText("" + fetchedBillAmount);
                            amountEditText.setEnabled(false);
                        }
                    } catch (Exception e) {
                        // Non-numeric result: bill already paid
                        Toast.makeText(ElectricityBillPaymentActivity.this, "Bill has already been paid. Thanks",
                                Toast.LENGTH_SHORT).show();

                        // Hides amount and proceed so no payment can be sent. showInputFields
                        // shows them again on the next supplier pick.
                        findViewById(R.id.etAmount).setVisibility(View.GONE);
                        findViewById(R.id.buttonProceed).setVisibility(View.GONE);
                    }
                }
                break;

                default:
                    break;
            }

        } else {
            details = "Failed - Unable to process at this moment. Please try again later.";
            DialogUtils.showAlert(ElectricityBillPaymentActivity.this, details);
        }
    }

    @Override
    public void onClick(View view) {

        // The flag is set before validation and cleared if validation fails, so repeated taps
        // during a pending payment are ignored. After a request is sent, the flag stays set until
        // the BILL_PAYMENT reply clears it.
        if (requestInProgress)
            return;

        requestInProgress = true;

        if (!validateForm()) {
            requestInProgress = false;
            return;
        }

        // Reuses the parameters of the bill-amount lookup and adds only the amount.
        HashMap<String, String> params = buildPaymentParams();
        params.put("Bill_Amount", "" + amountEditText.getText().toString());

        String domainName = AppPreferences.getInstance(ElectricityBillPaymentActivity.this).getString("APP_DOMAIN_NAME");

        RetrofitRequest.payB2BElectricityBill(accessToken, domainName, params,
                new ProgressCallback<BillPaymentResponse>(ElectricityBillPaymentActivity.this,
                        ElectricityBillPaymentActivity.this, true, null, "", RequestType.BILL_PAYMENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up here before setEmptyAdapter and the listeners use them.
        setContentView(R.layout.activity_electricity_bill_payment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerSelectElectricityBoard);
        amountEditText = (MaterialEditText) findViewById(R.id.etAmount);
        // Focus on the amount field triggers the bill-amount lookup in onFocusChange.
        amountEditText.setOnFocusChangeListener(this);
        operatorSpinner.setHint("Select Electricity Provider");
        operatorSpinner.setOnItemClickListener(this);

        setEmptyAdapter();

        findViewById(R.id.buttonProceed).setOnClickListener(this);

        // The supplier fetch starts after the spinner and listeners are set up, so its reply can
        // fill the dropdown.
        fetchProviders();

        setActionBarTitle("Electricity Bill payment");

        setupLogo();

        // BaseActivity colour helpers are applied to the proceed button's background and to its
        // label.
        int backgroundId[] = new int[]{R.id.buttonProceed};
        applyBackgroundColors(backgroundId);

        int textId[] = new int[]{R.id.tvProceed};
        applyButtonColors(textId);
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        if (!b) // focus lost
            return;

        // The lookup runs only once every supplier field is filled; otherwise the validation error
        // is shown and nothing is sent.
        if (!validateInputs())
            return;

        if (requestInProgress)
            return;

        // Set before the request so refocusing while it is pending sends nothing. The BILL_AMOUNT
        // reply clears it.
        requestInProgress = true;

        HashMap<String, String> params = buildPaymentParams();

        String domainName = AppPreferences.getInstance(ElectricityBillPaymentActivity.this).getString("APP_DOMAIN_NAME");

        RetrofitRequest.getElectricityBillAmount(accessToken, domainName, params,
                new ProgressCallback<ElectricityBillResponse>(ElectricityBillPaymentActivity.this,
                        ElectricityBillPaymentActivity.this, true, null, "", RequestType.BILL_AMOUNT));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The dropdown position equals the index in providers, because populateOperators built the
        // entries in list order.
        selectedIndex = i;
        showInputFields();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: // Home is actually an Up button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Build bill request parameters
     */
    public HashMap<String, String> buildPaymentParams() {

        // Sends the stored user ID and password from preferences, plus the trimmed text of each
        // field.
        AppPreferences pref = AppPreferences.getInstance(ElectricityBillPaymentActivity.this);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("xml_or_json", "json");
        params.put("username", "" + pref.getString("Key_UserID"));
        params.put("password", "" + pref.getString("Key_Password"));

        // Child 0 always exists once a supplier is picked, because showInputFields always adds the
        // first field.
        params.put("Input1", "" + ((MaterialEditText) inputContainer.getChildAt(0)).getText().toString().trim());
        // Input2 to Input4 are sent as empty strings when the supplier has fewer fields, so the
        // request always carries all four keys.
        params.put("Input2", inputContainer.getChildCount() > 1 ? "" + ((MaterialEditText) inputContainer.getChildAt(1)).getText().toString().trim() : "");
        params.put("Input3", inputContainer.getChildCount() > 2 ? "" + ((MaterialEditText) inputContainer.getChildAt(2)).getText().toString().trim() : "");
        params.put("Input4", inputContainer.getChildCount() > 3 ? "" + ((MaterialEditText) inputContainer.getChildAt(3)).getText().toString().trim() : "");
        // Supplier is the dropdown's display text, which is the supplier name.
        params.put("Supplier", operatorSpinner.getText().toString().trim());

        return params;
    }
}
