/*
 * Asks the user for a company domain, checks it with the server, and stores the branding that
 * comes back. submitDomain cleans up the input, saves it and sends the validation request, tagged
 * VALIDATE_DOMAIN. The ResultListener callbacks receive the reply. A valid reply fills
 * AppPreferences with the company's name, contacts, colours and logo URL, then starts a Glide
 * download of the logo. When that bitmap arrives, logoTarget hands it to saveLogoAndOpenLogin,
 * which saves it and moves on to the login screen. So login opens only after the preferences are
 * written and the logo has loaded.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.DomainInformation;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskDomainNameActivity extends BaseActivity implements ResultListener, TryRippleView.OnRippleCompleteListener {
    private EditText domainInput;
    private ImageView logoImage;
    /**
     * onResourceReady runs once the logo bitmap has decoded, and that is the only path on to the
     * login screen. onLoadCleared has nothing to release.
     */
    private CustomTarget<Bitmap> logoTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onLoadCleared(Drawable drawable) {
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            AskDomainNameActivity.this.saveLogoAndOpenLogin(bitmap);
        }
    };

    /**
     * Shows the logo, stores the path returned by saveToInternalStorage under IMAGE_PATH, and sets
     * IS_LOGO_SAVED.
     */
    private void saveLogoAndOpenLogin(Bitmap bitmap) {
        this.logoImage.setImageBitmap(bitmap);
        String imagePath = saveToInternalStorage(bitmap);
        AppPreferences instance = AppPreferences.getInstance(this);
        instance.put("IMAGE_PATH", imagePath);
        instance.put("IS_LOGO_SAVED", true);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen from the back stack, so pressing back on the login screen
        // does not return here.
        finish();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void submitDomain() {
        // The field is looked up again even though onCreate already assigned it.
        this.domainInput = (EditText) findViewById(R.id.etDomainName);
        String input = this.domainInput.getText().toString().trim();
        // Blank or whitespace-only input shakes the field and shows an error, and no request is
        // sent.
        if (input.equals("")) {
            DialogUtils.shakeView(this.domainInput, this);
            this.domainInput.requestFocus();
            this.domainInput.setError("Please enter domain name.");
            return;
        }
        String domain = input.replace("www.", "").replace("www", "").replace("http://", "").replace("https://", "");
        // The cleaned domain is saved before the request, so it is still available while the reply
        // is pending.
        AppPreferences.getInstance(this).put("DOMAIN_TO_BE_VALIDATED", domain);
        HashMap hashMap = new HashMap();
        hashMap.put("domain", "" + domain);
        // The RequestType passed in comes back in the callbacks, and onRequestSuccess uses it to
        // pick the handling.
        RetrofitRequest.validateDomain(hashMap, new ProgressCallback<>(this, this, true, null, "", RequestType.VALIDATE_DOMAIN));
    }

    @Override
    public void onRippleClick(TryRippleView tryRippleView) {
        if (tryRippleView.getId() == R.id.buttonSubmit) {
            submitDomain();
        }
    }

    @Override
    public void onRequestSuccess(Object obj, Response response, RequestType requestType) {
        // A null body counts as a failure whatever the request type was.
        if (obj == null) {
            showToast("Failed - An un-expected error occurred. Please try again later.");
        } else if (requestType.equals(RequestType.VALIDATE_DOMAIN)) {
            DomainInformation domainInformation = (DomainInformation) obj;
            // Access requires status exactly 1 and a validated domain that is not blank after
            // trimming, so status 1 with a domain of "  " still shows the alert.
            if (domainInformation.getStatus().intValue() != 1 || domainInformation.getValidatedDomain().trim().equals("")) {
                DialogUtils.showAlert((Context) this, "Your subscription has not been activated yet. Please contact your company admin to get your access. ");
                return;
            }
            AppPreferences instance = AppPreferences.getInstance(this);
            instance.put("isMobileSubmitted", true);
            instance.put("APP_COMPANY", domainInformation.getCompanyName());
            instance.put("APP_COPY_RIGHT", domainInformation.getCopyright());
            instance.put("APP_LOGO", domainInformation.getLogo1());
            instance.put("APP_SUPPORT_NUMBER", domainInformation.getMobile());
            instance.put("SUPPORT_EMAIL", domainInformation.getEmail());
            instance.put("APP_DOMAIN_NAME", domainInformation.getValidatedDomain().trim());
            instance.put("APP_BODY_COLOR", domainInformation.getBodyColor());
            // The same body colour is stored under two keys, one for the general body and one for
            // the action bar background.
            instance.put("ACTION_BAR_BG_COLOR_SERVER", domainInformation.getBodyColor());
            instance.put("TEXT_COLOR_SERVER", domainInformation.getTextColor());
            // The catch covers only exceptions thrown while the request is being built. The
            // outcome of the download arrives later through logoTarget.
            try {
                RequestBuilder requestBuilder = Glide.with(this).asBitmap();
                requestBuilder.load("" + domainInformation.getLogo1());
                requestBuilder.into(this.logoTarget);
            } catch (Exception e) {
                DialogUtils.showAlert((Context) this, "An error occurred. Please try again later.");
            }
        }
    }

    @Override
    public void onFailure(RetrofitError retrofitError, RequestType requestType) {
        // Only network failures get their own message, and every other kind falls through to the
        // generic one.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            showToast("Failed - No network connection");
            return;
        }
        RetrofitError.Kind kind = retrofitError.getKind();
        RetrofitError.Kind unexpectedKind = RetrofitError.Kind.UNEXPECTED;
        showToast("Failed - An un-expected error occurred. Please try again later.");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ask_domain_name_activity);
        getSupportActionBar().setTitle("Welcome User");
        this.domainInput = (EditText) findViewById(R.id.etDomainName);
        this.domainInput.setCursorVisible(true);
        this.logoImage = (ImageView) findViewById(R.id.ivLogo);
        ((TryRippleView) findViewById(R.id.buttonSubmit)).setOnRippleCompleteListener(this);
        onRefresh();
    }
}
