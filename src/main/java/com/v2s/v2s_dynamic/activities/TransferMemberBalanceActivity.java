/*
 * Lets the signed-in user move balance to one of their members. The screen starts by asking for
 * the member list, and the reply fills both the autocomplete dropdown and memberMap, keyed by the
 * same "mobile - name" text. Picking an entry shows that member's details and sets
 * selectedMemberIndex. The Transfer button checks the pick and the two amount fields, then sends
 * the transfer. Both requests come back through onRequestSuccess or onFailure, told apart by
 * RequestType. A successful transfer ends in a dialog that closes the activity.
 */
package com.v2s.v2s_dynamic.activities;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.MembersListToTransferBalance;
import com.v2s.v2s_dynamic.models.TransferBalanceModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.Arrays;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TransferMemberBalanceActivity extends BaseActivity implements View.OnClickListener, ResultListener, AdapterView.OnItemClickListener {

    /**
     * Keys are the exact strings shown in the dropdown, for example "9876543210 - Ravi". A later
     * member with the same mobile and name replaces the earlier one, so duplicates appear once.
     */
    final HashMap<String, MembersListToTransferBalance.Data> memberMap = new HashMap<>();
    /**
     * Used only as a flag: -1 means no member has been picked since the screen opened or the field
     * was cleared. The position itself is never read.
     */
    private int selectedMemberIndex = -1;
    private AutoCompleteTextView memberSearchInput;

    /**
     * The caller passes an already formatted label as mobile, which is shown as is in
     * tvMemberMobileId.
     */
    private void showMemberDetails(String mobile, MembersListToTransferBalance.Data member) {
        findViewById(R.id.lMemberDetails).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvMemberName)).setText("Name : " + member.getName());
        ((TextView) findViewById(R.id.tvMemberMobileId)).setText(mobile);
        ((TextView) findViewById(R.id.tvMemberBalance)).setText("Balance : " + member.getBalance());
        // The role row is shown only to a "Master Distributor", compared without regard to case.
        // It is never hidden again, which holds because the user type cannot change while this
        // screen is open.
        if (AppPreferences.getInstance(this).getString("Key_UserType").equalsIgnoreCase("Master Distributor")) {
            findViewById(R.id.tvMemberRole).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvMemberRole)).setText("Role : " + member.getPost());
        }
    }

    /**
     * The caller must pass a validated amount. Credentials and domain are read from preferences on
     * every call, so the request uses whatever login is stored at that moment.
     */
    private void submitTransfer(String targetMobile, String amount) {
        AppPreferences prefs = AppPreferences.getInstance(this);
        String memberId = prefs.getString("Key_UserID");
        String memberPassword = prefs.getString("Key_Password");

        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", memberId);
        params.put("password", memberPassword);
        // onClick passes the selected member's MemID here, under the TargetMobileNumber key.
        params.put("TargetMobileNumber", targetMobile);
        params.put("Amount", amount);

        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");

        // The result arrives in onRequestSuccess under TRANSFER_MEMBER_BALANCE.
        RetrofitRequest.transferMemberBalance(accessToken, domainName, params, new ProgressCallback<>(this, this, true,
                null, "", RequestType.TRANSFER_MEMBER_BALANCE));
    }

    /**
     * The dialog takes the custom layout without a title bar.
     */
    private void showInfoDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvRequestResponse);
        tvMessage.setText(message);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses the dialog and also finishes the activity, because the transfer is
                // done.
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Runs once from onCreate. Until the reply arrives, the dropdown holds only the "Select
     * Member" entry.
     */
    private void fetchMemberList() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        String memberId = prefs.getString("Key_UserID");
        String memberPassword = prefs.getString("Key_Password");

        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", memberId);
        params.put("password", memberPassword);

        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");

        RetrofitRequest.getMemberList(accessToken, domainName, params, new ProgressCallback<>(this, this, true,
                null, "", RequestType.GET_MEMBER_LIST));
    }

    /**
     * Shows a clear icon at the right end of the field whenever it has text. Tapping the icon
     * empties the field and resets the selection state.
     */
    protected void setupClearButton(final AutoCompleteTextView input) {

        final Drawable clearIcon = getResources().getDrawable(R.drawable.met_ic_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // The icon starts out hidden if the field is empty when this is set up.
        input.setCompoundDrawables(null, null, input.getText().toString()
                .equals("") ? null : clearIcon, null);
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 is the right-hand drawable. When it is null there is nothing to tap, so
                // the touch goes on to normal handling.
                if (input.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Counts as a hit only if the touch lifts within the icon's width from the right
                // padding edge. For example, with a 400px-wide field, 16px right padding and a
                // 48px icon, x must exceed 336.
                if (event.getX() > input.getWidth()
                        - input.getPaddingRight()
                        - clearIcon.getIntrinsicWidth()) {
                    input.setText("");
                    input.setCompoundDrawables(null, null, null, null);
                    findViewById(R.id.lMemberDetails)
                            .setVisibility(View.GONE);
                    // Clearing must also reset the flag, or Transfer would still accept a member
                    // that is no longer shown.
                    selectedMemberIndex = -1;
                }
                // Always returns false so the text field still gets the touch for focus and cursor
                // placement.
                return false;
            }
        });

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the icon in step with the text, hiding it once the field becomes empty.
                input.setCompoundDrawables(
                        null,
                        null,
                        input.getText().toString().equals("") ? null
                                : clearIcon, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing

            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing

            }
        });

    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        // The base class is called first for its shared response handling, and a null result then
        // stops here.
        super.onRequestSuccess(result, response, requestType);
        if (result == null) {

            DialogUtils.showError(this, "Unable to process request at this moment. Please try again later.");
            return;
        }
        switch (requestType) {

            case GET_MEMBER_LIST:
                MembersListToTransferBalance membersListToTransferBalance = (MembersListToTransferBalance) result;
                // Status is compared as the string "1". Any other value leaves the placeholder
                // dropdown in place and shows no message.
                if (!membersListToTransferBalance.getStatus()
                        .equals("1")) {
                    return;
                }

                for (MembersListToTransferBalance.Data member : membersListToTransferBalance.getData()) {
                    memberMap.put(member.getMobile() + " - " + member.getName(), member);
                }
                // The order of keySet follows the HashMap, so dropdown entries are not sorted.
                final Object[] possibleMembers = memberMap.keySet().toArray();

                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        Arrays.copyOf(possibleMembers, possibleMembers.length, String[].class));
                memberSearchInput.setAdapter(adapter);
                memberSearchInput.setOnItemClickListener(this);
                // Set up only after real entries exist.
                setupClearButton(memberSearchInput);

                break;
            case TRANSFER_MEMBER_BALANCE:
                TransferBalanceModel transferBalanceModel = (TransferBalanceModel) result;
                if (!transferBalanceModel.getStatus()
                        .equals("1")) {

                    DialogUtils.showError(this, "Unable to process request at this moment. Please try again later.");
                    return;
                }

                showInfoDialog("Info :- " + transferBalanceModel.getMSG());
                break;
        }
    }

    @Override
    public void onFailure(RetrofitError error, RequestType requestType) {

        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            DialogUtils.showError(this, "No network connection");
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT)
                        .show();
            }
        } else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
            DialogUtils.showError(this, "An un-expected error occurred. Please try again later");
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT)
                        .show();
            }
        } else {
            DialogUtils.showError(this, "Failed - " + error.getMessage());
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lBtnTransfer:
                // Only a pick from the dropdown sets the index. Text typed by hand never counts as
                // a selection.
                if (selectedMemberIndex == -1) {
                    DialogUtils.highlightField(memberSearchInput, this);
                    memberSearchInput.setError("Please select member.");
                    break;
                }
                // The lookup uses the trimmed field text. It works only while the text still
                // matches a key exactly.
                MembersListToTransferBalance.Data selectedMember = memberMap.get(memberSearchInput.getText()
                        .toString()
                        .trim());
                // The text may have been edited after a member was picked
                if (selectedMember == null) {
                    DialogUtils.highlightField(memberSearchInput, this);
                    memberSearchInput.setError("Please select member.");
                    break;
                }
                String selectedMemberId = selectedMember.getMemID();
                EditText etAmount = (EditText) findViewById(R.id.etAmount);
                // The amount is sent untrimmed. The trim here is used only for the empty check.
                String amount = etAmount.getText()
                        .toString();
                if (amount.trim()
                        .equals("")) {
                    DialogUtils.highlightField(etAmount, this);
                    etAmount.setError("Please enter amount.");
                    break;
                }

                EditText etCnfAmount = (EditText) findViewById(R.id.etCnfAmount);
                String cnfAmount = etCnfAmount.getText()
                        .toString();
                if (cnfAmount.trim()
                        .equals("")) {
                    DialogUtils.highlightField(etCnfAmount, this);
                    etCnfAmount.setError("Please enter confirm amount.");
                    break;
                }

                // This is an exact string match. "100" and "100.0" count as a mismatch, and so do
                // "100" and " 100".
                if (!amount.equals(cnfAmount)) {
                    DialogUtils.highlightField(etCnfAmount, this);
                    etCnfAmount.setError("Amount mismatch.");
                    break;
                }

                submitTransfer(selectedMemberId, amount);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_balance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.lBtnTransfer).setOnClickListener(this);
        // The autocomplete field for members has the id etTransactionId.
        memberSearchInput = ((AutoCompleteTextView) findViewById(R.id.etTransactionId));
        ArrayAdapter<?> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_dropdown_item_1line,
                new String[]{"Select Member"}
        );
        memberSearchInput.setAdapter(adapter);
        // Filtering starts after one typed character. The click listener below opens the full list
        // even when nothing has been typed.
        memberSearchInput.setThreshold(1);
        memberSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberSearchInput.showDropDown();
            }
        });
        setupLogo();

        setActionBarTitle("Transfer Member Balance");
        applyBackgroundColors(new int[]{R.id.lBtnTransfer});

        applyButtonColors(new int[]{R.id.tvTransfer});
        // The member list is requested last, after the views it fills are set up.
        fetchMemberList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field already holds the chosen entry's text when this runs, so that text is the
        // memberMap key.
        selectedMemberIndex = position;
        String name = memberSearchInput.getText()
                .toString()
                .trim();
        MembersListToTransferBalance.Data member = memberMap.get(name);
        // The label passed as the mobile argument is the member's MemID with a prefix.
        showMemberDetails("Member Id : " + member.getMemID(), member);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow just closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
