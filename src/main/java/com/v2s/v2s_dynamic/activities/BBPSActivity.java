/*
 * Runs a two-step bill payment screen. On start it requests the biller list and groups it by
 * category into billersByCategory. Choosing a category fills the biller dropdown, and choosing a
 * biller inflates one text field per biller input parameter. The Proceed button first validates
 * those fields and requests a bill fetch. After a successful fetch, billFetched is set and the
 * same button pays the bill, using the stored fetchBillResponse and the chosen or edited amount.
 * Every network reply comes back through onRequestSuccess, sorted by RequestType, and any new
 * dropdown choice or payment result clears the fetched bill, so a fetch must always come before a
 * pay.
 */
package com.v2s.v2s_dynamic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.bbps.BillerDetails;
import com.v2s.v2s_dynamic.models.bbps.BillerInputParams;
import com.v2s.v2s_dynamic.models.bbps.BillerListResponse;
import com.v2s.v2s_dynamic.models.bbps.FetchBillInputObject;
import com.v2s.v2s_dynamic.models.bbps.FetchBillResponse;
import com.v2s.v2s_dynamic.models.bbps.PayBillResponse;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class BBPSActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private String TAG = BBPSActivity.class.getCanonicalName();
    private MaterialBetterSpinner billerSpinner;
    private MaterialBetterSpinner categorySpinner;
    private LinearLayout inputContainer;
    /**
     * Position of the chosen biller inside the list for selectedCategory; -1 means none is chosen,
     * and validateInputs then refuses to fetch.
     */
    private int billerIndex = -1;
    /**
     * Used only as a chosen/not-chosen flag: -1 after a reset, otherwise the position tapped in
     * the category dropdown.
     */
    private int categoryIndex = -1;
    /**
     * Filled once from the biller list reply; keys are category names and values keep the billers
     * in the order the server sent them.
     */
    private HashMap<String, ArrayList<BillerDetails>> billersByCategory = new HashMap<>();
    /**
     * Kept after a fetch because payBill reads its post data, odr and first_input from it, and
     * onCheckedChanged reads its amount options.
     */
    private FetchBillResponse fetchBillResponse;
    /**
     * The category text shown in the dropdown, used as the map key; it matches because the
     * dropdown was filled from the map's own keys.
     */
    private String selectedCategory;
    /**
     * Switches the Proceed button between fetching (false) and paying (true); only a successful
     * fetch reply sets it.
     */
    private boolean billFetched;
    /**
     * True while the final amount is shown in the editable field; payBill then sends that field's
     * text instead of the fixed amount.
     */
    private boolean finalAmountEditable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_billers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("BBPS Bill Payment ");
        setupLogo();
        categorySpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerCategory);
        // An empty adapter is set at once so the dropdown already has its click listener before
        // the biller list reply arrives.
        setCategoryOptions(new String[]{});
        billerSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerBillerName);
        inputContainer = (LinearLayout) findViewById(R.id.inputLayoutContainer);
        findViewById(R.id.buttonProceed).setOnClickListener(this);
        applyBackgroundColors(new int[]{R.id.buttonProceed});
        applyButtonColors(new int[]{R.id.tvProceed});

        // The request is asynchronous, so the category dropdown stays empty until onRequestSuccess
        // fills it; the biller dropdown stays empty until a category is picked.
        requestBillerList();
        setBillerOptions(new String[]{});

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    //Select box event callback - if any option is selected
    private void onSpinnerItemChosen(AdapterView<?> parent, int id, int position) {
        // This also removes all input fields, so after a category choice no fields show until a
        // biller is picked, and any fetched bill is dropped.
        resetBillDetails();
        billFetched = false;

        switch (id) {
            case R.id.spinnerCategory:
                //If category selected
                billerIndex = -1;
                categoryIndex = position;
                selectedCategory = categorySpinner.getText().toString();
                //Finding billers by category
                ArrayList<BillerDetails> list = billersByCategory.get(selectedCategory);
                //create  biller's name array
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    names[i] = list.get(i).getBillerName();
                }
                //Setting biller's name list
                setBillerOptions(names);
                break;
            case R.id.spinnerBillerName:
                //If biller selected
                billerIndex = position;
                //Showing required inputs for different parameters
                showInputFields(billersByCategory.get(selectedCategory).get(position));
                break;
            default:
                Log.d(TAG, "parent.getId() 1= " + parent.getId());
                break;
        }
    }

    //Showing inputs dynamically if category and biller is chosen
    private void showInputFields(BillerDetails biller) {
        // Fields are added in getBillerInputParams order, and fetchBill and validateInputs pair
        // child i with parameter i by that order.
        inputContainer.removeAllViews();
        int i;
        for (i = 0; i < biller.getBillerInputParams().size(); i++) {
            BillerInputParams input = biller.getBillerInputParams().get(i);
            MaterialEditText editText = (MaterialEditText) LayoutInflater.from(this).inflate(R.layout.layout_edit_text, null);
            editText.setHint("" + input.getParamName());
            // Min and max lengths arrive as strings and are parsed here; a non-numeric value
            // throws NumberFormatException and the fields are not built.
            editText.setMaxCharacters(Integer.parseInt(input.getMaxLength()));
            editText.setMinCharacters(Integer.parseInt(input.getMinLength()));
            // Only NUMERIC changes the keyboard type; every other data type keeps the type set in
            // the inflated layout.
            if (input.getDataType().equalsIgnoreCase("NUMERIC"))
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setSelection(editText.getText().length());
            inputContainer.addView(editText);

        }
    }

    private void handleFetchBillResponse(Object result) {
        fetchBillResponse = ((FetchBillResponse) result);
        // Status 1 means the bill was found; any other status shows the server message and leaves
        // billFetched false, so Proceed fetches again.
        if (fetchBillResponse.getStatus() == 1) {
            // Locks the entered inputs so the shown values stay those of the fetched bill until
            // resetBillDetails clears them.
            for (int i = 0; i < inputContainer.getChildCount(); i++) {
                ((MaterialEditText) inputContainer.getChildAt(i)).setEnabled(false);
            }


            findViewById(R.id.lCustomerBillDetails).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvBaseBillAmmount)).setText(fetchBillResponse.getBillAmount());
            ((TextView) findViewById(R.id.tvBillNumber)).setText(fetchBillResponse.getBillNumber());
            ((TextView) findViewById(R.id.tvCustomerName)).setText(fetchBillResponse.getCustomerName());
            ((TextView) findViewById(R.id.tvBillPeriod)).setText(fetchBillResponse.getBillPeriod());
            ((TextView) findViewById(R.id.tvBillDate)).setText(fetchBillResponse.getBillDate());
            ((TextView) findViewById(R.id.tvBillDueDate)).setText(fetchBillResponse.getDueDate());
            ((TextView) findViewById(R.id.tvConvenienceFee)).setText("" + fetchBillResponse.getConvenienceFees());

            List<FetchBillResponse.AmountOption> amountOptions = (fetchBillResponse.getAmountOptions());
            // With two or more options, only the first two become radio buttons. For example,
            // options Early 100 and Late 110 show 100 as the final amount, with Early checked.
            if (amountOptions != null && amountOptions.size() > 1) {
                //Binding early and late payment amount
                ((RadioGroup) findViewById(R.id.rgEarlyLate)).setOnCheckedChangeListener(this);
                findViewById(R.id.checkboxEarlyPaymentAmount).setVisibility(View.VISIBLE);
                findViewById(R.id.checkboxLatePaymentAmount).setVisibility(View.VISIBLE);
                ((RadioButton) findViewById(R.id.checkboxEarlyPaymentAmount)).setText(amountOptions.get(0).getAmountName() + " : " + amountOptions.get(0).getAmountValue());
                ((RadioButton) findViewById(R.id.checkboxLatePaymentAmount)).setText(amountOptions.get(1).getAmountName() + " : " + amountOptions.get(1).getAmountValue());
                ((TextView) findViewById(R.id.tvFinalBillAmount)).setText(amountOptions.get(0).getAmountValue());
                ((RadioButton) findViewById(R.id.checkboxEarlyPaymentAmount)).setChecked(true);

            } else {
                findViewById(R.id.checkboxEarlyPaymentAmount).setVisibility(View.GONE);
                findViewById(R.id.checkboxLatePaymentAmount).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tvFinalBillAmount)).setText(fetchBillResponse.getBillAmount());

            }
            // The edit button is shown only when the flag is 1; resetBillDetails hides it again
            // for the next bill.
            if (fetchBillResponse.getIsAmountEditable() == 1) {
                //Final amount is editable
                findViewById(R.id.btnEditFinalBill).setVisibility(View.VISIBLE);
                findViewById(R.id.btnEditFinalBill).setOnClickListener(this);
                ((TextView) findViewById(R.id.tvFinalBillEditableMsg)).setText(fetchBillResponse.getEditableAmountMessage());
            }
            // Set only on success, after every view is filled, so the next Proceed press calls
            // payBill.
            billFetched = true;
            ((TextView) findViewById(R.id.tvProceed)).setText("Pay Bill");
        } else {
            DialogUtils.showInfo(this, fetchBillResponse.getMSG());
        }
    }

    //Updating billers by category
    private void setBillerOptions(String[] names) {
        // A new adapter and listener are set on each call, so the list always matches the category
        // just chosen.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, names);
        billerSpinner.setAdapter(adapter);
        billerSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSpinnerItemChosen(parent, R.id.spinnerBillerName, position);
            }
        });
        // Clears the previously shown biller name, which no longer belongs to the new list.
        billerSpinner.setText("");
        adapter.notifyDataSetChanged();
    }

    //Updating Categories
    private void setCategoryOptions(String[] names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, names);
        categorySpinner.setAdapter(adapter);
        categorySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSpinnerItemChosen(parent, R.id.spinnerCategory, position);
            }
        });

    }

    //Requesting biller list
    private void requestBillerList() {
        // Concatenating with "" turns a missing stored value into the text "null" rather than a
        // null map value.
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("xml_or_json", "json");
        parms.put("username", "" + appPreferences.getString("Key_UserID"));
        parms.put("password", "" + appPreferences.getString("Key_Password"));
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getBillerList(accessToken, domainName, parms, new ProgressCallback<>(this, this, true, null, "", RequestType.BBPS_GET_BILLERS));
    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        super.onRequestSuccess(result, response, requestType);
        // A null reply of any request type only shows a toast; no screen state changes.
        if (result == null) {
            Toast.makeText(this, "Unable to process requests at the moment. Please try again later.", Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestType) {
            case BBPS_GET_BILLERS:
                //Group billers by category
                BillerListResponse billers = (BillerListResponse) (result);
                // Groups billers, for example A (Electricity), B (Water), C (Electricity) become
                // Electricity: [A, C] and Water: [B].
                for (BillerDetails biller : billers.getData()) {
                    ArrayList<BillerDetails> list = billersByCategory.get(biller.getBillerCategory());
                    // A missing or empty list is replaced by a new one, and put stores it back
                    // under the category.
                    if (list == null || list.size() <= 0) {
                        list = new ArrayList<BillerDetails>();
                    }
                    list.add(biller);
                    billersByCategory.put(biller.getBillerCategory(), list);
                }
                //Showing biller category list
                setCategoryOptions(billersByCategory.keySet().toArray(new String[billersByCategory.keySet().size()]));

                break;
            case BBPS_FETCH_BILL:
                //Handling fetch bill response
                handleFetchBillResponse(result);
                break;
            case BBPS_PAY_BILL:
                //Handling bill payment response
                handlePayBillResponse(result);

                break;
        }

    }

    private void handlePayBillResponse(Object result) {
        //Handling bill payment response
        PayBillResponse payBillResponse = ((PayBillResponse) result);
        // On status 1 the form is reset before the success dialog shows; otherwise the result text
        // is shown and the form resets when the dialog's action runs.
        if (payBillResponse.getStatus() == 1) {
            resetSelection();
            showPaymentSuccess(payBillResponse);
        } else {
            DialogUtils.showActionDialog(this, payBillResponse.getResult(), () -> resetSelection(), false);
        }
    }

    /**
     * Returns the screen to its start state while keeping the loaded categories; the placeholder
     * text is set while categoryIndex is -1, so Proceed warns until a real choice is made.
     */
    void resetSelection() {
        billFetched = false;
        categoryIndex = -1;
        billerIndex = -1;
        categorySpinner.setText("Select Biller Category");
        setBillerOptions(new String[]{});
        resetBillDetails();
    }

    //Requesting for fetch bill
    private void fetchBill() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("xml_or_json", "json");
        parms.put("username", "" + appPreferences.getString("Key_UserID"));
        parms.put("password", "" + appPreferences.getString("Key_Password"));
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        FetchBillInputObject inputObject = new FetchBillInputObject();
        // onClick runs validateInputs before this, so billerIndex and selectedCategory point at a
        // real biller.
        BillerDetails biller = billersByCategory.get(selectedCategory).get(billerIndex);
        parms.put("Biller_ID", biller.getBillerId());
        // Field i is paired with parameter i, giving one key/value entry per parameter name with
        // the trimmed text.
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            MaterialEditText editText = ((MaterialEditText) inputContainer.getChildAt(i));
            BillerInputParams param = biller.getBillerInputParams().get(i);
            String text = editText.getText().toString().trim();
            FetchBillInputObject.InputObject inputItem = inputObject.new InputObject();
            inputItem.setKey(param.getParamName());
            inputItem.setValue(text);
            inputObject.addObject(inputItem);
        }
        // Turns the key/value list into a JSON array string; if that fails, jParam stays "" and
        // the request is still sent with an empty Param_JArray.
        ObjectMapper mapper = new ObjectMapper();
        String jParam = "";
        try {
            jParam = mapper.writeValueAsString(inputObject.getFetchBillInputObjects());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        parms.put("Param_JArray", jParam);
        RetrofitRequest.fetchBill(accessToken, domainName, parms, new ProgressCallback<>(this, this, true, null, "", RequestType.BBPS_FETCH_BILL));
    }

    //Verify all the input fields are valid or not
    private boolean validateInputs() {
        // Checks run in order (category, biller, then each field top to bottom); the first failure
        // warns, focuses the field and returns false.
        if (categoryIndex < 0) {
            DialogUtils.showWarning(this, "Please select biller category");
            return false;
        }
        if (billerIndex < 0) {
            DialogUtils.showWarning(this, "Please select biller name");
            return false;
        }
        BillerDetails biller = billersByCategory.get(selectedCategory).get(billerIndex);
        for (int i = 0; i < inputContainer.getChildCount(); i++) {
            MaterialEditText editText = ((MaterialEditText) inputContainer.getChildAt(i));
            BillerInputParams param = biller.getBillerInputParams().get(i);
            String text = editText.getText().toString().trim();
            // A trimmed empty value gets its own message; otherwise the length must be within min
            // and max, both included. For example, with min 10 and max 12, 9 characters fail and
            // 10 to 12 pass.
            if (text.equals("")) {
                DialogUtils.showWarning(this, "Please enter " + param.getParamName());
                DialogUtils.focusField(editText, this);
                return false;
            } else if (text.length() < Integer.parseInt(param.getMinLength()) ||
                    text.length() > Integer.parseInt(param.getMaxLength())) {
                DialogUtils.showWarning(this, "Please enter valid " + param.getParamName());
                DialogUtils.focusField(editText, this);

                return false;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //Change final bill amount on EarlyLate payment selection change
        switch (checkedId) {
            // Indices 0 and 1 match the two radio buttons filled in handleFetchBillResponse, so
            // the shown final amount follows the checked option.
            case R.id.checkboxEarlyPaymentAmount:
                //If early payment
                ((TextView) findViewById(R.id.tvFinalBillAmount)).setText(fetchBillResponse.getAmountOptions().get(0).getAmountValue());
                break;
            case R.id.checkboxLatePaymentAmount:
                //If late payment
                ((TextView) findViewById(R.id.tvFinalBillAmount)).setText(fetchBillResponse.getAmountOptions().get(1).getAmountValue());
                break;
        }
    }

    //Click callbacks from views
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEditFinalBill:
                //If edit icon pressed
                finalAmountEditable = !finalAmountEditable;
                if (finalAmountEditable) {
                    findViewById(R.id.tvFinalBillAmount).setVisibility(View.GONE);
                    findViewById(R.id.lFinalBillEditable).setVisibility(View.VISIBLE);
                    ((EditText) findViewById(R.id.etFinalBill)).setText(((TextView) findViewById(R.id.tvFinalBillAmount)).getText());
                    ((ImageButton) findViewById(R.id.btnEditFinalBill)).setImageResource(R.drawable.ic_close);


                } else {
                    findViewById(R.id.tvFinalBillAmount).setVisibility(View.VISIBLE);
                    findViewById(R.id.lFinalBillEditable).setVisibility(View.GONE);
                    ((ImageButton) findViewById(R.id.btnEditFinalBill)).setImageResource(R.drawable.ic_edit);

                }
                break;
            case R.id.buttonProceed:
                //If Proceed pressed
                if (billFetched) {
                    // In edit mode a blank amount or one that parses to zero is refused, for
                    // example "0.00"; text that is not a number makes Double.parseDouble throw
                    // NumberFormatException.
                    if (finalAmountEditable && (TextUtils.isEmpty(((EditText) findViewById(R.id.etFinalBill)).getText().toString().trim()) || Double.parseDouble(((EditText) findViewById(R.id.etFinalBill)).getText().toString().trim()) == 0)) {
                        DialogUtils.showWarning(this, "Please enter valid amount");
                        DialogUtils.focusField(((EditText) findViewById(R.id.etFinalBill)), this);
                        return;
                    }
                    //if bill fetched
                    payBill();
                } else {
                    //If bill not fetched
                    if (!validateInputs())
                        return;
                    //if all input are valid
                    fetchBill();

                }
                break;
        }
    }

    //Hiding bill details and final amount details
    private void resetBillDetails() {
        // If edit mode is on, calling onClick with the edit button flips it off and restores the
        // fixed amount view before the details are hidden.
        if (finalAmountEditable) onClick(findViewById(R.id.btnEditFinalBill));
        inputContainer.removeAllViews();
        ((TextView) findViewById(R.id.tvProceed)).setText("Fetch Bill");
        findViewById(R.id.lCustomerBillDetails).setVisibility(View.GONE);
        findViewById(R.id.lFinalBillEditable).setVisibility(View.GONE);
        findViewById(R.id.btnEditFinalBill).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvFinalBillEditableMsg)).setText("");
    }

    //Requesting for pay bill
    private void payBill() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("xml_or_json", "json");
        parms.put("username", "" + appPreferences.getString("Key_UserID"));
        parms.put("password", "" + appPreferences.getString("Key_Password"));
        parms.put("Postdata_1", "" + fetchBillResponse.getPostdata1());
        parms.put("Postdata_2", "" + fetchBillResponse.getPostdata2());
        List<FetchBillResponse.AmountOption> list = fetchBillResponse.getAmountOptions();
        // amount_options is sent as "name : value" of the checked option, the same text as the
        // radio button, or "" with fewer than two options. final_amount then comes from
        // etFinalBill in edit mode, or else from the shown amount, which is the chosen option or
        // the bill amount.
        if (list != null && list.size() > 1) {
            //Reading early and late payment option
            if (((RadioButton) findViewById(R.id.checkboxEarlyPaymentAmount)).isChecked()) {
                //if early payment support by server
                parms.put("amount_options", list.get(0).getAmountName() + " : " + list.get(0).getAmountValue());
            } else {
                //if late payment support by server
                parms.put("amount_options", list.get(1).getAmountName() + " : " + list.get(1).getAmountValue());
            }
        } else {
            //If no option specified
            parms.put("amount_options", "");
        }
        //Reading final payment amount
        parms.put("final_amount", "" + (finalAmountEditable ? ((EditText) findViewById(R.id.etFinalBill)).getText().toString().trim() : ((TextView) findViewById(R.id.tvFinalBillAmount)).getText().toString()));
        parms.put("odr", "" + fetchBillResponse.getOdr());
        parms.put("first_input", "" + fetchBillResponse.getFirstInput());
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.payBill(accessToken, domainName, parms, new ProgressCallback<>(this, this, true, null, "", RequestType.BBPS_PAY_BILL));
    }

    /**
     * Shows the payment receipt in a dialog that back or outside taps cannot close; only the OK
     * button dismisses it.
     */
    private void showPaymentSuccess(PayBillResponse payBillResponse) {
        //Creating dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(BBPSActivity.this, R.style.MyDialogTheme);
        //Preventing dialog from cancel
        builder.setCancelable(false);
        //Inflating dialog layout
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_bbps_success, null);
        //Setting dialog layout
        builder.setView(dialogLayout);
        AppPreferences mPrefs = AppPreferences.getInstance(this);
        //Binding data for bbps payment success dialog
        ((TextView) dialogLayout.findViewById(R.id.tvTransactionId)).setText(payBillResponse.getTransaction_ID());
        ((TextView) dialogLayout.findViewById(R.id.tvBillerName)).setText(payBillResponse.getBiller_Name());
        ((TextView) dialogLayout.findViewById(R.id.tvCustomer_Number)).setText(payBillResponse.getConsumer_Number());
        ((TextView) dialogLayout.findViewById(R.id.tvBill_Period)).setText(payBillResponse.getBill_Period());
        ((TextView) dialogLayout.findViewById(R.id.tvDue_Date)).setText(payBillResponse.getDue_Date());
        ((TextView) dialogLayout.findViewById(R.id.tvCustomer_Convenience_Fees)).setText(payBillResponse.getCustomer_Convenience_Fees());
        ((TextView) dialogLayout.findViewById(R.id.tvTransaction_Date_and_Time)).setText(payBillResponse.getTransaction_Date_and_Time());
        ((TextView) dialogLayout.findViewById(R.id.tvPayment_Mode)).setText(payBillResponse.getPayment_Mode());
        ((TextView) dialogLayout.findViewById(R.id.tvResult)).setText(payBillResponse.getResult());
        ((TextView) dialogLayout.findViewById(R.id.tvStatus)).setText(payBillResponse.getTransaction_Status());
        //create dialog

        final AlertDialog dialog = builder.create();
        // The button color comes from the stored server color, or the fallback hex if none is
        // stored, with "#" prepended for Color.parseColor; a malformed stored value makes
        // parseColor throw IllegalArgumentException.
        String code = "#" + mPrefs.getStringOrDefault("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
        //Applying color on dialog ok button
        View ok = dialogLayout.findViewById(R.id.btnOk);
        ok.setBackgroundColor(Color.parseColor(code));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hiding dialog
                dialog.dismiss();
            }
        });
        //Showing dialog
        dialog.show();

    }
}
