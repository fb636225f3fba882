/*
 * Lets a signed-in user change their password. Tapping the submit ripple view runs the field
 * checks, and only when all three fields pass is a change-password request sent with the stored
 * user ID and domain name. The server's reply comes back through onRequestSuccess. A missing reply
 * or a status other than "1" shows an error dialog; otherwise the server's message is toasted and
 * the screen closes. The action-bar home button also just closes the screen.
 */
package com.v2s.v2s_dynamic.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.Model;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;

import java.util.HashMap;

import retrofit.client.Response;

public class ChangePasswordActivity extends BaseActivity implements TryRippleView.OnRippleCompleteListener {

    /**
     * Builds the form map the request expects, pairing the stored "Key_UserID" with the typed old
     * and new passwords. The RequestType.CHANGE_PASSWORD tag on the callback marks the reply that
     * onRequestSuccess receives.
     */
    private void changePassword(String oldPassword, String newPassword) {
        HashMap<String, String> hashMap = new HashMap<>();
        String userId = AppPreferences.getInstance(ChangePasswordActivity.this).getString("Key_UserID");
        hashMap.put("xml_or_json", "json");
        hashMap.put("username", userId);
        hashMap.put("password", oldPassword);
        hashMap.put("newpassword", newPassword);
        String domain_name = AppPreferences.getInstance(ChangePasswordActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.changePassword(accessToken, domain_name,hashMap, new ProgressCallback<>(this, this, true, null, "", RequestType.CHANGE_PASSWORD));
    }

    /**
     * Checks the fields in the order old, new, confirm and stops at the first problem, so only one
     * field gets an error and focus. Example: old "abc", new "x1", confirm "x2" passes all the
     * blank checks but fails the match, so the confirm field shows the mismatch message.
     */
    private void validateAndSubmit(){
        EditText etVfocus;
        String message = null;
        EditText etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        String oldPassword = etOldPassword.getText().toString();
        // A value made only of spaces counts as empty here, but when it is not empty the untrimmed
        // text is what gets sent.
        if(oldPassword.trim().equals("")) {
            etVfocus = etOldPassword;
            message = "Please enter old password.";
        } else {
            EditText etNewPassword = (EditText) findViewById(R.id.etNewPassword);
            String newPassword = etNewPassword.getText().toString();
            if (newPassword.trim().equals("")) {
                etVfocus = etNewPassword;
                message = "Please enter new password.";
            } else {
                EditText etNewConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
                String confirmPassword = etNewConfirmPassword.getText().toString();
                if (confirmPassword.trim().equals("")) {
                    etVfocus = etNewConfirmPassword;
                    message = "Please confirm new password.";
                } else {
                    // The comparison is exact and case-sensitive, with no trimming, so "abc" and
                    // "abc " do not match.
                    if (newPassword.equals(confirmPassword)) {
                        // Returns at once so that the error-marking steps below run only when a
                        // check failed; every failing branch assigns etVfocus, which those steps
                        // need.
                        changePassword(oldPassword, confirmPassword);
                        return;
                    } else {
                        etVfocus = etNewConfirmPassword;
                        message = "New and confirm password should be same.";
                    }
                }
            }
        }
        etVfocus.setError(message);
        DialogUtils.focusView(etVfocus,ChangePasswordActivity.this);
    }

    @Override
    public void onRippleClick(TryRippleView rippleView) {
        switch (rippleView.getId()) {

            case R.id.lSubmitBtn:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object data, Response response, RequestType requestType) {
        super.onRequestSuccess(data, response, requestType);
        // A null reply is treated as a failed request before any cast to Model is attempted.
        if(data == null){
            DialogUtils.showErrorDialog(ChangePasswordActivity.this, "Failed - Unable to process request at this moment. Please try again later.");
            return;
        }
        Model model = (Model) data;
        // Status is compared as the string "1"; any other value is a failure, and the server
        // message is shown after "Failed - ".
        if(!model.getStatus().equals("1")) {
            DialogUtils.showErrorDialog(ChangePasswordActivity.this, "Failed - " + model.getMessage());
        } else {
            Toast.makeText(ChangePasswordActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
            // Closing only on success leaves the typed values on screen after a failure so the
            // user can retry.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_password);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The submit control is a TryRippleView, so taps arrive through onRippleClick, which
        // matches the view id before validating.
        TryRippleView tryRippleView = (TryRippleView) findViewById(R.id.lSubmitBtn);
        tryRippleView.setOnRippleCompleteListener(this);

        setupLogo();

        setActionBarTitle("Change Password");
        applyBackgroundColors(new int[]{
                R.id.lSubmitBtn,
        });
        applyButtonColors(new int[]{
                R.id.tvChangePassword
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
