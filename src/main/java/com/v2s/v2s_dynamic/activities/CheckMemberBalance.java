/*
 * Looks up the balance of another member. The typed member ID or mobile number is checked for
 * blankness, then sent with the stored user ID and password in a member-balance request. The reply
 * arrives in onRequestSuccess as a BalanceModel. A missing reply or a status other than "1" brings
 * up an error dialog plus a snackbar when a view has focus. Success opens a one-button dialog
 * whose OK both dismisses it and closes the screen.
 */
package com.v2s.v2s_dynamic.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.BalanceModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.HashMap;

import retrofit.client.Response;

public class CheckMemberBalance extends BaseActivity implements View.OnClickListener, ResultListener {

    /**
     * The logged-in user's own stored credentials go with the call, and the looked-up member goes
     * in "Mobile_MemID". The BALANCE_B2B tag is what the reply carries back into onRequestSuccess.
     */
    private void requestMemberBalance(String memberId) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userId = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("xml_or_json", "json");
        hashMap.put("username", userId);
        hashMap.put("password", password);
        hashMap.put("Mobile_MemID", memberId);
        String domain_name = AppPreferences.getInstance(CheckMemberBalance.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getB2bMemberBalance(accessToken, domain_name, hashMap, new ProgressCallback<>(this, this, true, null, "", RequestType.BALANCE_B2B));
    }

    /**
     * Uses a plain Dialog with a custom layout instead of DialogUtils so that pressing OK can also
     * finish the activity. After reading the balance, the user returns to the previous screen.
     */
    private void showBalanceDialog(String message) {
        final Dialog dialog = new Dialog(CheckMemberBalance.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView tvMessage= (TextView) dialog.findViewById(R.id.tvRequestResponse);
        tvMessage.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CheckMemberBalance.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestSuccess(Object data, Response response, RequestType requestType) {
        super.onRequestSuccess(data, response, requestType);
        if (data == null) {
            DialogUtils.showErrorDialog(this, "Unable to process request at this moment. Please try again later.");
            // getCurrentFocus returns null when no view holds focus, and Snackbar.make needs a
            // view, so the snackbar is skipped in that case.
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            }
            return;
        }
        BalanceModel balanceModel = (BalanceModel) data;
        // Any status except the string "1" is a failure; the balance is read only on success.
        if (!balanceModel.getStatus().equals("1")) {
            DialogUtils.showErrorDialog(this, "Unable to get balance at this moment. Please try again some time later.");
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Example: a reply balance of "250.00" is shown as "Member balance is : 250.00".
            showBalanceDialog("Member balance is : "+balanceModel.getBalance());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lBtnCheckBalance:
                EditText etMemberId = (EditText) findViewById(R.id.etTransactionId);
                String memberId = etMemberId.getText().toString();
                // A blank or whitespace-only entry stops here with an inline error and focus on
                // the field, so no request is sent. Otherwise the untrimmed text is sent.
                if (memberId.trim().equals("")) {
                    etMemberId.setError("Please enter Member Id.");
                    DialogUtils.focusView(etMemberId, CheckMemberBalance.this);
                    return;
                }
                requestMemberBalance(memberId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_member_balance);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The layout's etTransactionId field holds the member ID on this screen, and its hint is
        // replaced at runtime to match.
        EditText editText = (EditText) findViewById(R.id.etTransactionId);
        editText.setHint("Enter Member ID / Mobile No");
        findViewById(R.id.lBtnCheckBalance).setOnClickListener(this);

        setupLogo();

        setActionBarTitle("Check Member Balance");
        applyBackgroundColors(new int[]{
                R.id.lBtnCheckBalance,
        });
        applyButtonColors(new int[]{
                R.id.tvCheckBalance
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()  == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
