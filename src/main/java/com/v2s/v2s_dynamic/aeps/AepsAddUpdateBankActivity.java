/*
 * Shows the retailer's bank account for AEPS payouts and lets the user add one if none exists.
 * onCreate binds the four text fields, then requests the stored bank record using credentials from
 * AppPreferences. onRequestSuccess routes each reply by its RequestType. A GET_RETAILER_BANK reply
 * with status "1" and at least one record fills the form, disables it and hides the proceed
 * container, so the screen becomes read-only. Otherwise tvProceed runs validateForm and, when it
 * passes, posts the trimmed fields plus accountType, the one value shared between the radio
 * listener and the submit path.
 */
package com.v2s.v2s_dynamic.aeps;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.Model;
import com.v2s.v2s_dynamic.models.RetailerBankResponse;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit.client.Response;

public class AepsAddUpdateBankActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private MaterialEditText bankNameEdit, accountNumberEdit, ifscEdit, accountNameEdit;
    /**
     * Starts at "Savings" because the radio listener fires only on a change, so a user who never
     * touches the group still sends a type.
     */
    private String accountType = "Savings";

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        super.onRequestSuccess(result, response, requestType);
        // A null result is handled the same way for both request types.
        if (result == null) {
            DialogUtils.showDialog(this, "Unable to process request at this moment. Please try again later.");
        } else {
            switch (requestType) {
                case GET_RETAILER_BANK:
                    RetailerBankResponse retailerBankResponse = (RetailerBankResponse) result;
                    // Any status other than "1" leaves the form empty and editable with no
                    // message, so the user can add a bank.
                    if (retailerBankResponse.getStatus().equals("1")) {
                        populateBankDetails(retailerBankResponse);
                    }
                    break;

                case SET_RETAILER_BANK:
                    Model setRetailerBankResponse = (Model) result;
                    // Status is compared as the string "1", not as a number.
                    if (setRetailerBankResponse.getStatus().equals("1")) {
                        // The screen closes when the success message is confirmed.
                        DialogUtils.showActionDialog(this, "Your bank is added successfully.", () -> finish(), false);
                    } else {
                        DialogUtils.showDialog(this, "Unable to add your bank is. Pleae try again");
                    }
                    break;
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change accountType; any other id leaves the last value in
        // place.
        switch (checkedId) {
            case R.id.rbSavings:
                accountType = "Savings";
                break;
            case R.id.rbCurrent:
                accountType = "Current";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvProceed) {
            if (validateForm()) {
                AppPreferences appPreferences = AppPreferences.getInstance(this);
                HashMap<String, String> params = new HashMap<>();
                params.put("xml_or_json", "json");
                // Appending "" turns a missing preference (null) into the literal string "null"
                // instead of a null map value.
                params.put("username", appPreferences.getString("Key_UserID") + "");
                params.put("password", appPreferences.getString("Key_Password") + "");

                params.put("Bank_Name", bankNameEdit.getText().toString().trim());
                params.put("Account_No", accountNumberEdit.getText().toString().trim());
                params.put("IFSC", ifscEdit.getText().toString().trim());
                params.put("Account_Name", accountNameEdit.getText().toString().trim());
                params.put("Account_Type", accountType);

                String appDomainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
                // The callback is tagged SET_RETAILER_BANK so onRequestSuccess knows to cast the
                // reply to Model.
                RetrofitRequest.setRetailerBank(accessToken, appDomainName, params, new ProgressCallback<>(this, this, true, null, "", RequestType.SET_RETAILER_BANK));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_bank_aeps);
        findViewById(R.id.tvProceed).setOnClickListener(this);
        setActionBarTitle("Add/Update Bank");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupLogo();

        applyButtonColors(R.id.tvProceed);

        ((RadioGroup) findViewById(R.id.rgAccountType)).setOnCheckedChangeListener(this);
        // The fields are bound before fetchRetailerBank runs, so a reply can always populate them.
        bankNameEdit = (MaterialEditText) findViewById(R.id.etBankName);
        accountNumberEdit = (MaterialEditText) findViewById(R.id.etAccountNumber);
        ifscEdit = (MaterialEditText) findViewById(R.id.etIfsc);
        accountNameEdit = (MaterialEditText) findViewById(R.id.etNameAccount);

        fetchRetailerBank();
    }

    private void populateBankDetails(RetailerBankResponse retailerBankResponse) {
        // An empty data list leaves the form editable; only the first record is shown when several
        // come back.
        if (retailerBankResponse.getData().size() > 0) {
            RetailerBankResponse.Data data = retailerBankResponse.getData().get(0);
            bankNameEdit.setText(data.getBankName());
            accountNumberEdit.setText(data.getAccountNo());
            ifscEdit.setText(data.getIFSC());
            accountNameEdit.setText(data.getAccountName());

            // Any type other than "Savings" (case-insensitive) selects Current: "SAVINGS" gives
            // Savings, "Current" or "NRE" give Current. Checking the button also fires
            // onCheckedChanged, so accountType follows the stored value.
            int buttonId = data.getAccountType().equalsIgnoreCase("Savings") ? R.id.rbSavings : R.id.rbCurrent;
            ((RadioButton) findViewById(buttonId)).setChecked(true);

            // The fields are disabled so the loaded record cannot be edited and resubmitted from
            // this screen.
            bankNameEdit.setEnabled(false);
            accountNumberEdit.setEnabled(false);
            ifscEdit.setEnabled(false);
            accountNameEdit.setEnabled(false);

            // Hides the buttonProceed container, not just the tvProceed view that carries the
            // click listener.
            findViewById(R.id.buttonProceed).setVisibility(View.GONE);
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, so at most one field is
     * flagged per tap.
     */
    private boolean validateForm() {
        String bankName = bankNameEdit.getText().toString().trim();
        MaterialEditText fieldForError = null;
        String error = "";
        if (bankName.equals("")) {
            DialogUtils.highlightField(bankNameEdit, this);
            fieldForError = bankNameEdit;
            error = "Please enter Bank Name.";
        } else {
            String accountNumber = accountNumberEdit.getText().toString().trim();
            if (accountNumber.equals("")) {
                DialogUtils.highlightField(accountNumberEdit, this);
                fieldForError = accountNumberEdit;
                error = "Please enter account number.";
            } else {
                // Only the length is checked: "12345" is rejected and "123456" passes, and letters
                // are not rejected.
                if (accountNumber.length() <= 5) {
                    DialogUtils.highlightField(accountNumberEdit, this);
                    fieldForError = accountNumberEdit;
                    error = "Please enter valid account number.";
                } else {
                    String ifsc = ifscEdit.getText().toString().trim();
                    if (ifsc.equals("")) {
                        DialogUtils.highlightField(ifscEdit, this);
                        fieldForError = ifscEdit;
                        error = "Please enter IFSC code.";
                    } else {
                        // Needs four letters followed by seven letters or digits, 11 characters in
                        // total: "ABCD0123456" passes, while "AB1D0123456" and "ABCD012345" fail.
                        boolean ifscCorrect = Pattern.matches("^[A-Za-z]{4}[a-zA-Z0-9]{7}$", ifsc);
                        if (!ifscCorrect) {
                            DialogUtils.highlightField(ifscEdit, this);
                            fieldForError = ifscEdit;
                            error = "Please enter valid IFSC code.";
                        } else {
                            String accountName = accountNameEdit.getText().toString().trim();
                            // Names shorter than four characters after trimming are rejected:
                            // "Raj" fails and "Ravi" passes.
                            if (accountName.equals("") || accountName.length() < 4) {
                                DialogUtils.highlightField(accountNameEdit, this);
                                fieldForError = accountNameEdit;
                                error = "Please enter valid name.";
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Every failing branch sets fieldForError, so the inline error lands on the same field
        // that was highlighted.
        if (fieldForError != null)
            fieldForError.setError(error);
        return false;
    }

    private void fetchRetailerBank() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", appPreferences.getString("Key_UserID") + "");
        params.put("password", appPreferences.getString("Key_Password") + "");

        String appDomainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        // Tagged GET_RETAILER_BANK so the reply is cast to RetailerBankResponse.
        RetrofitRequest.getRetailerBank(accessToken, appDomainName, params, new ProgressCallback<>(this, this, true, null, "", RequestType.GET_RETAILER_BANK));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action-bar up button closes the screen; other items go to the base class.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
