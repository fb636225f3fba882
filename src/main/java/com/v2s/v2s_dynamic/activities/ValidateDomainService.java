/*
 * A background IntentService checks the stored domain with the server. If the check fails, it
 * clears the saved domain and the mobile-submitted flag, which makes the app ask again. A reply
 * that is not valid also posts a notification that opens the domain-entry screen. The request runs
 * without a progress dialog, and its result comes back to onRequestSuccess or onFailure.
 */
package com.v2s.v2s_dynamic.activities;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.DomainInformation;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ValidateDomainService extends IntentService implements ResultListener {

    public ValidateDomainService() {
        super(ValidateDomainService.class.getName());
    }

    /**
     * Returns null below Jelly Bean, where build() is not called. showNotification treats null as
     * "post nothing".
     */
    private Notification buildNotification(String message) {
        Notification notification = null;
        Notification.Builder builder = new Notification.Builder(this);

        builder.setContentTitle("B2B Recharge");
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.app_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        return notification;
    }

    private void showNotification(Notification notification) {
        if (notification == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(getApplicationContext(), AskDomainNameActivity.class);
        // These flags bring an existing instance of the domain screen to the front instead of
        // stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        notification.iconLevel = R.drawable.app_icon;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 0 means a newer notification replaces an older one.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        DomainInformation domainInformation = (DomainInformation) result;
        // The domain counts as valid only with status 1 and a validated domain that is not blank.
        // Only that case keeps the stored settings.
        if (domainInformation.getStatus() == 1 && !domainInformation.getValidatedDomain()
                .trim()
                .equals("")) {
            return;
        }

        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.putBoolean("isMobileSubmitted", false);
        prefs.putString("APP_DOMAIN_NAME", "");
        Notification notification = buildNotification("It seems your domain has been expired. Kindly get it activated to continue your service. ");
        showNotification(notification);
    }

    /**
     * A transport failure resets the stored domain as well, but it posts no notification.
     */
    @Override
    public void onFailure(RetrofitError error, RequestType requestType) {
        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.putBoolean("isMobileSubmitted", false);
        prefs.putString("APP_DOMAIN_NAME", "");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppPreferences prefs = AppPreferences.getInstance(this.getApplicationContext());
        String domainName = prefs.getString("DOMAIN_TO_BE_VALIDATED");
        // The request is sent when the mobile has not been submitted, or when the pending domain
        // is non-null and non-empty. && binds tighter than ||.
        if (!prefs.getBoolean("isMobileSubmitted") || domainName != null && !domainName.equalsIgnoreCase("")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("domain", domainName);
            RetrofitRequest.validateDomain(params, new ProgressCallback<>(this, this, false,
                    null, "", RequestType.VALIDATE_DOMAIN));
        }
    }
}
