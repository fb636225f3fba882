/*
 * Signs a user in through a fixed chain of network calls. A tap on the login button checks the
 * form and then asks the server to validate a configured domain. On a good answer, saveDomainInfo
 * stores the branding in AppPreferences and starts a Glide load of the logo; whether that load
 * succeeds or fails, login() then sends the credentials. The first login reply may ask for an OTP,
 * which swaps the form for an OTP field and flips firstAttempt so the next tap resends with the
 * code. A final success stores the session and opens a dashboard chosen by user type.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.DomainInformation;
import com.v2s.v2s_dynamic.models.LoginResponseModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.HashMap;

import retrofit.client.Response;

public class LoginActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Spinner labels, indexed by selectedUserTypeIndex. They also choose the dashboard, and with
     * spaces removed they become the role sent to the server.
     */
    private static String[] userTypes = new String[]{"Retailer", "Distributor", "Master Distributor"};
    /**
     * Starts at 0 and changes only in onItemClick, so login() always has a role to send even
     * before any pick.
     */
    private int selectedUserTypeIndex = 0;
    private boolean passwordVisible = false;
    /**
     * True until the server asks for an OTP. It decides which parameters login() sends, whether
     * validateInputs checks the OTP field, and whether a LOGIN reply may switch to the OTP step.
     * resetToLoginForm sets it back to true.
     */
    private boolean firstAttempt = true;

    private MaterialBetterSpinner userTypeSpinner;
    private MaterialEditText userIdInput, passwordInput, otpInput;
    /**
     * Filled with trimmed values by validateInputs, whereas login() and the saved session read the
     * untrimmed field text.
     */
    private String userId;
    private String password;

    /**
     * Both load outcomes end in login(), so the logo only delays sign-in and a failed load does
     * not stop it.
     */
    private CustomTarget logoTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
            // Login continues once the logo has been fetched
            onLogoLoaded(resource);
        }

        // No bitmap is kept, so there is nothing to release when Glide clears the load.
        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Login goes on without a logo
            login();
        }
    };

    /**
     * Runs only after the domain check passed. Other screens later read the values written here,
     * for example APP_DOMAIN_NAME for each request and ACTION_BAR_BG_COLOR_SERVER for the ledger
     * picker accent. The body colour is stored under two keys.
     */
    private void saveDomainInfo(DomainInformation domainInformation) {
        AppPreferences appPreferences = AppPreferences.getInstance(LoginActivity.this);

        appPreferences.put("isMobileSubmitted", true);
        appPreferences.put("APP_COMPANY", domainInformation.getCompanyName());
        appPreferences.put("APP_COPY_RIGHT", domainInformation.getCopyright());
        appPreferences.put("APP_LOGO", domainInformation.getLogo1());
        appPreferences.put("APP_SUPPORT_NUMBER", domainInformation.getMobile());
        appPreferences.put("SUPPORT_EMAIL", domainInformation.getEmail());
        // Trimmed so it matches the blank check in onRequestSuccess; this is the domain passed to
        // every later RetrofitRequest call.
        appPreferences.put("APP_DOMAIN_NAME", domainInformation.getValidatedDomain().trim());
        appPreferences.put("APP_BODY_COLOR", domainInformation.getBodyColor());
        appPreferences.put("ACTION_BAR_BG_COLOR_SERVER", domainInformation.getBodyColor());
        appPreferences.put("TEXT_COLOR_SERVER", domainInformation.getTextColor());

        try {
            RequestBuilder glideRequests = com.bumptech.glide.Glide.with(LoginActivity.this).asBitmap();
            // Appending "" passes the string "null" rather than null when there is no logo.
            glideRequests.load(domainInformation.getLogo1() + "");
            glideRequests.into(logoTarget);

        } catch (Exception ex) {
            DialogUtils.showMessage((Context) LoginActivity.this, "An error occurred. Please " +
                    "try again later.");
        }
    }

    private void onLogoLoaded(Bitmap resource){
        login();
    }

    private void initViews(){
        userIdInput = (MaterialEditText) findViewById(R.id.etUserID);
        passwordInput = (MaterialEditText) findViewById(R.id.etPassword);
        otpInput = (MaterialEditText) findViewById(R.id.etOTP);
        // Copied so both fields render in the same typeface.
        passwordInput.setTypeface(userIdInput.getTypeface());

        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release within the end icon's width of the field's right edge counts as a
                    // tap on the icon. Index 2 is the end compound drawable and must be set, or
                    // getBounds throws a NullPointerException.
                    if (event.getRawX() >= passwordInput.getRight() - passwordInput
                            .getCompoundDrawables()[2].getBounds().width()) {
                        // your action for drawable click event
                        passwordVisible = !passwordVisible;
                        if (passwordVisible) {
                            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_hide_password, 0);
                        } else {
                            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                                    .TYPE_TEXT_VARIATION_PASSWORD);
                            passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                                    .icon_show_password, 0);
                        }
                        // Returning true consumes the icon tap; any other touch returns false so
                        // normal editing goes on.
                        return true;
                    }
                }

                return false;
            }
        });

        TryRippleView buttonLogin = (TryRippleView) findViewById(R.id.buttonLogin);
        // Login taps arrive in onRippleClick.
        buttonLogin.setOnRippleCompleteListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();

        userTypeSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerUserType);
        ArrayAdapter adapter = new ArrayAdapter<>(LoginActivity.this, android.R.layout
                .simple_dropdown_item_1line, userTypes);
        userTypeSpinner.setAdapter(adapter);

        // Each pick updates selectedUserTypeIndex in onItemClick.
        userTypeSpinner.setOnItemClickListener(this);

        AppPreferences appPreferences = AppPreferences.getInstance(this);

        // Only saveDomainInfo writes APP_COMPANY, so the title shows the company from the last
        // validated domain.
        setActionBarTitle(appPreferences.getString("APP_COMPANY"));

        ImageView imageView = (ImageView) findViewById(R.id.ivLogo);

        applyBackgroundColors(
                R.id.buttonLogin,
                R.id.tvGoBackToLogin
        );

        applyButtonColors(new int[]{
                R.id.tvLogin,
                R.id.tvOtpSent,
                R.id.tvGoBackToLogin
        });

        // Written on every create, so validateDomain always sends this fixed domain.
        appPreferences.put("DOMAIN_TO_BE_VALIDATED", "portal.example");
    }

    /**
     * Reached from the go-back link in the OTP step. It restores firstAttempt so the next login
     * sends no OTP, and it clears both credential fields so the user starts over.
     */
    private void resetToLoginForm() {
        firstAttempt = true;
        findViewById(R.id.etOTP).setVisibility(View.GONE);
        findViewById(R.id.tvOtpSent).setVisibility(View.GONE);
        findViewById(R.id.tvGoBackToLogin).setVisibility(View.GONE);
        // The link stays hidden and without a listener until the next OTP step sets both again.
        findViewById(R.id.tvGoBackToLogin).setOnClickListener(null);

        findViewById(R.id.etUserID).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.etUserID)).setText("");

        findViewById(R.id.etPassword).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.etPassword)).setText("");
        findViewById(R.id.spinnerUserType).setVisibility(View.VISIBLE);
    }

    private void login() {
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", userIdInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        // On the first attempt, info is "android" and Verification is "0"; after the OTP step,
        // info holds the trimmed OTP and Verification is "1".
        params.put("info", firstAttempt ? "android" : otpInput.getText().toString().trim());
        params.put("Verification", firstAttempt ? "0" : "1");
        // Spaces are removed, so "Master Distributor" is sent as "MasterDistributor".
        params.put("role", userTypes[selectedUserTypeIndex].replace(" ", ""));

        // The request is tagged RequestType.LOGIN, which the LOGIN case of onRequestSuccess
        // handles.
        RetrofitRequest.loginB2B(
                AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME"),
                params,
                new ProgressCallback<>(
                        LoginActivity.this,
                        LoginActivity.this,
                        true,
                        null,
                        "",
                        RequestType.LOGIN
                )
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Yes finishes the activity and No only dismisses the dialog.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LoginActivity.this, R.style.MyDialogTheme);
        builder.setTitle("Exit-");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    /**
     * Checks the fields in order and stops at the first problem, focusing that field and setting
     * its error. Trimming makes whitespace-only input count as empty. Besides returning the
     * result, it stores the trimmed user ID and password in fields.
     */
    private boolean validateInputs() {
        userId = userIdInput.getText().toString().trim();
        if (userId == null || userId.equals("")) {
            DialogUtils.hideKeyboard(userIdInput, LoginActivity.this);
            userIdInput.requestFocus();
            userIdInput.setError("Please enter your user ID.");
            return false;
        }

        password = passwordInput.getText().toString().trim();
        if (password == null || password.equals("")) {
            DialogUtils.hideKeyboard(passwordInput, LoginActivity.this);
            passwordInput.requestFocus();
            passwordInput.setError("Please enter your password here");
            return false;
        }

        // The spinner's text is read rather than selectedUserTypeIndex, so the default index 0
        // does not count as a choice until an item is picked.
        Editable userType = userTypeSpinner.getText();
        if (userType.toString().equals("")) {
            DialogUtils.hideKeyboard(passwordInput, LoginActivity.this);
            userTypeSpinner.requestFocus();
            userTypeSpinner.setError("Please select user type");
            return false;
        }

        // The OTP checks run only after the server has asked for one.
        if (!firstAttempt && otpInput.getText().toString().equals("")) {
            DialogUtils.hideKeyboard(passwordInput, LoginActivity.this);
            otpInput.requestFocus();
            otpInput.setError("Please enter OTP sent to your mobile number");
            return false;
        }

        // Five or more characters pass: "1234" fails, while "12345" and "123456" pass.
        if (!firstAttempt && otpInput.getText().toString().length() < 5) {
            DialogUtils.hideKeyboard(passwordInput, LoginActivity.this);
            otpInput.requestFocus();
            otpInput.setError("Please enter 5 digit OTP");
            return false;
        }

        return true;
    }

    /**
     * Sends the domain stored in onCreate, tagged VALIDATE_DOMAIN for onRequestSuccess.
     */
    private void validateDomain() {
        HashMap<String, String> params = new HashMap<>();
        params.put("domain", AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED") + "");

        RetrofitRequest.validateDomain(
                params,
                new ProgressCallback<>(
                        LoginActivity.this,
                        LoginActivity.this,
                        true,
                        null,
                        "",
                        RequestType.VALIDATE_DOMAIN
                )
        );
    }

    @Override
    public void onRippleClick(TryRippleView view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                // Every press, including in the OTP step, validates the domain again before login,
                // so saveDomainInfo and the logo load run each time.
                if (validateInputs()) {
                    validateDomain();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object object, Response response, RequestType requestType) {
        switch (requestType) {
            case VALIDATE_DOMAIN:
                if (object == null) {
                    DialogUtils.showErrorMessage(LoginActivity.this, "Failed - An un-expected " +
                            "error occurred. Please try again later.");
                    return;
                }

                // Inside the VALIDATE_DOMAIN case this check always holds.
                if (requestType.equals(RequestType.VALIDATE_DOMAIN)) {
                    DomainInformation domainInformation = (DomainInformation) object;

                    // The reply needs status 1 and a non-blank validated domain. If either fails,
                    // the subscription message is shown and login() is not called.
                    if (domainInformation.getStatus() != 1 || domainInformation.getValidatedDomain().trim().equals("")) {

                        DialogUtils.showMessage((Context) LoginActivity.this, "Your subscription has not been activated yet. Please contact your company admin to get your access. ");

                    } else {

                        /**
                         * Yes, status must be 1 and valid domain must not be empty
                         */
                        saveDomainInfo(domainInformation);
                    }
                }
                break;
            case LOGIN:
                if (object == null) {
                    DialogUtils.showMessage(LoginActivity.this, "Unable to log-in at the moment. " +
                            "Please try again later.");
                    return;
                }

                LoginResponseModel loginResponse = (LoginResponseModel) object;
                // Any status other than "1" shows the server message and leaves the form
                // unchanged.
                if (!loginResponse.getStatus().equals("1")) {
                    DialogUtils.showMessage(LoginActivity.this, loginResponse.getMSG());
                    return;
                }

                // An unverified reply on the first attempt switches to the OTP step. The
                // credential fields and spinner are hidden but keep their text, which login()
                // reuses with the OTP. Once firstAttempt is false, a status-1 reply goes straight
                // to the session branch whatever isVerified returns.
                if (firstAttempt && !loginResponse.isVerified()) {
                    firstAttempt = false;
                    findViewById(R.id.etUserID).setVisibility(View.GONE);
                    findViewById(R.id.etPassword).setVisibility(View.GONE);
                    findViewById(R.id.spinnerUserType).setVisibility(View.GONE);
                    findViewById(R.id.etOTP).setVisibility(View.VISIBLE);

                    Toast.makeText(LoginActivity.this, loginResponse.getMSG(), Toast.LENGTH_SHORT)
                            .show();

                    findViewById(R.id.tvOtpSent).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvGoBackToLogin).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvGoBackToLogin).setOnClickListener(LoginActivity.this);
                    ((TextView) findViewById(R.id.tvOtpSent)).setText("Please enter 5 digit OTP " +
                            "sent to your registered mobile number.");

                    return;
                }

                // Other screens read these session values; LedgerActivity, for example, reads
                // Key_UserID and Key_Password for its request.
                AppPreferences appPreferences = AppPreferences.getInstance(LoginActivity.this);
                appPreferences.put("B2BLogIn", true);

                // The dashboard follows the spinner choice, not the reply: "Retailer" opens
                // RetailerDashboard and both distributor types open DistributorDashboardActivity.
                String usertype = userTypes[selectedUserTypeIndex];
                appPreferences.put("Key_UserType", usertype);
                appPreferences.put("Key_UserID", userIdInput.getText().toString());
                appPreferences.put("Key_Password", passwordInput.getText()
                        .toString());
                appPreferences.put("b2bMemberId", loginResponse.getMemberID());
                appPreferences.put("b2bMemberName", loginResponse.getName());
                appPreferences.put("b2bMemberBalance", loginResponse.getBalance());
                appPreferences.put("b2bMemberNews", loginResponse.getCompanyNews());
                appPreferences.put("ACCESS_TOKEN", loginResponse.getAccessToken());

                Intent intent;

                if (usertype.equalsIgnoreCase("Retailer")) {
                    intent = new Intent(LoginActivity.this, RetailerDashboard.class);
                } else {
                    intent = new Intent(LoginActivity.this, DistributorDashboardActivity.class);
                }

                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                // dashboard cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it asks for confirmation first.
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i matches the userTypes order because the adapter was built from that array.
        selectedUserTypeIndex = i;

        // Turns the first laid-out child of the dropdown list white, if there is one.
        TextView selectedText = (TextView) adapterView.getChildAt(0);
        if (selectedText != null) {
            selectedText.setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the go-back link uses this listener; it is attached when the OTP step is shown.
            case R.id.tvGoBackToLogin:
                resetToLoginForm();
                break;
        }
    }
}
