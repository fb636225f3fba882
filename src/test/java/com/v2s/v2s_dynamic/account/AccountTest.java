/*
 * Drives the account screens against the test server: password change and the order of its
 * validation, the help screen's call and mail intents, the domain recheck service started by the
 * splash, and a direct balance request through RetrofitRequest. Most tests store a login, start
 * the activity, type and click, then read back toasts, field errors, started intents or the
 * server's user records. The server's backend holds the state the assertions compare against, such
 * as a user's password and OTP. A change made through the UI is therefore checked there as well as
 * at the next login.
 */
package com.v2s.v2s_dynamic.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.activities.ChangePasswordActivity;
import com.v2s.v2s_dynamic.activities.DistributorDashboardActivity;
import com.v2s.v2s_dynamic.activities.HelpActivity;
import com.v2s.v2s_dynamic.activities.LoginActivity;
import com.v2s.v2s_dynamic.activities.SplashActivity;
import com.v2s.v2s_dynamic.activities.ValidateDomainService;
import com.v2s.v2s_dynamic.models.BalanceModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** Change password, help, the domain re-check service and the request layer under them. */
public class AccountTest extends AccountTestBase {

    @Test
    public void changedPasswordWorksAtTheNextLogin() {
        storeLogin("dist1", "Distributor");
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        type(a, R.id.etOldPassword, "Dist@123");
        type(a, R.id.etNewPassword, "Dist@456");
        type(a, R.id.etConfirmPassword, "Dist@456");
        click(a, R.id.lSubmitBtn);
        // Waits for the screen to finish, which marks the arrival of the change reply; reading the
        // toast earlier could find none.
        waitFor(a::isFinishing);
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        // Checks the server side too: the user's stored password is now the new one.
        assertEquals("Dist@456", server.backend.user("dist1").password);

        // Logs in again with the new password; reaching the distributor dashboard shows the server
        // accepts it.
        LoginActivity l = atOtp("dist1", "Dist@456", "Distributor");
        type(l, R.id.etOTP, server.backend.otp("dist1"));
        loginStep(l);
        assertEquals(DistributorDashboardActivity.class.getName(), nextStarted(l).getComponent().getClassName());
        assertEquals("Distributor", prefs().getString("Key_UserType"));
    }

    @Test
    public void changePasswordMessages() {
        storeLogin("dist1", "Distributor");
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        // Each submit stops at the first invalid field, in the order old, new, confirm, so the
        // fields are filled one at a time to reach each message.
        click(a, R.id.lSubmitBtn);
        assertEquals("Please enter old password.", error(a, R.id.etOldPassword));
        type(a, R.id.etOldPassword, "Wrong@123");
        click(a, R.id.lSubmitBtn);
        assertEquals("Please enter new password.", error(a, R.id.etNewPassword));
        type(a, R.id.etNewPassword, "Dist@456");
        click(a, R.id.lSubmitBtn);
        assertEquals("Please confirm new password.", error(a, R.id.etConfirmPassword));
        assertTrue(a.findViewById(R.id.etConfirmPassword).hasFocus());
        type(a, R.id.etConfirmPassword, "Dist@789");
        click(a, R.id.lSubmitBtn);
        // Confirm must equal new; Dist@789 against Dist@456 gives this error.
        assertEquals("New and confirm password should be same.", error(a, R.id.etConfirmPassword));
        type(a, R.id.etConfirmPassword, "Dist@456");
        // All field checks now pass, so the server judges the old password, refuses it, and the
        // screen stays open with the stored password unchanged.
        click(a, R.id.lSubmitBtn);
        assertEquals("Failed - Your old password is not correct.", message());
        assertFalse(a.isFinishing());
        assertEquals("Dist@123", server.backend.user("dist1").password);
    }

    @Test
    public void helpCallsAndMailsSupport() {
        storeLogin("retailer1", "Retailer");
        // The help screen takes the support number and mail address from these preferences, copied
        // here from the server's company record.
        prefs().put("APP_SUPPORT_NUMBER", server.backend.company().mobile);
        prefs().put("SUPPORT_EMAIL", server.backend.company().email);
        HelpActivity a = start(HelpActivity.class);
        // Without CALL_PHONE granted, the first tap requests the permission with code 102 instead
        // of dialling.
        click(a, R.id.lCallSupport);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(102, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant the same tap starts ACTION_CALL with a tel: URI for the support number.
        click(a, R.id.lCallSupport);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+919800000001", call.getAction() + " " + call.getDataString());

        // An empty query blocks the mail and puts an error on the query field.
        click(a, R.id.lMailSupport);
        assertEquals("Please enter your query.", error(a, R.id.etQuery));
        type(a, R.id.etQuery, "My recharge is pending.");
        click(a, R.id.lMailSupport);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " message/rfc822", mail.getAction() + " " + mail.getType());
        assertArrayEquals(new String[]{"support@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("My recharge is pending.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startRechecksTheDomainAndNotifiesItsExpiry() {
        // A submitted mobile and a domain awaiting validation are what make the splash start
        // ValidateDomainService here.
        prefs().put("isMobileSubmitted", true);
        prefs().put("DOMAIN_TO_BE_VALIDATED", "portal.example");
        prefs().put("APP_DOMAIN_NAME", "portal.example");
        SplashActivity s = start(SplashActivity.class);
        Intent service = shadowOf(s).getNextStartedService();
        assertEquals(ValidateDomainService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the captured
        // intent and run with flags 0 and start id 1.
        Robolectric.buildService(ValidateDomainService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The check finishes asynchronously, so the test waits until exactly one notification
        // exists.
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("It seems your domain has been expired. Kindly get it activated to continue your service. ",
                n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent opens AskDomainNameActivity.
        assertEquals(AskDomainNameActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The refused check also clears the submitted-mobile flag and the stored domain name.
        assertFalse(prefs().getBoolean("isMobileSubmitted"));
        assertEquals("", prefs().getString("APP_DOMAIN_NAME"));
    }

    /** A call goes out through ApiApplication's adapter and the proxy setting; the reply is parsed or fails. */
    @Test
    public void requestReachesTheServerThroughTheProxy() {
        // Parsed replies and errors both go into this list, so its size counts the replies and its
        // order follows their arrival.
        List<Object> got = new ArrayList<>();
        ResultListener<Object> listener = new ResultListener<Object>() {
            @Override
            public void onRequestSuccess(Object o, Response response, RequestType type) {
                got.add(o);
            }

            @Override
            public void onFailure(RetrofitError error, RequestType type) {
                got.add(error);
            }
        };
        storeLogin("retailer1", "Retailer");
        HashMap<String, String> user = new HashMap<>();
        user.put("username", "retailer1");
        // Uses the retailer's stored access token and the domain the server serves; the callback
        // routes the reply to listener tagged BALANCE_B2B, and its other arguments are null, false
        // or empty here.
        RetrofitRequest.getB2bBalance(prefs().getString("ACCESS_TOKEN"), "portal.example", user,
                new ProgressCallback<>(null, listener, false, null, "", RequestType.BALANCE_B2B));
        waitFor(() -> got.size() == 1);
        assertEquals("5000.00", ((BalanceModel) got.get(0)).getBalance());

        // A domain the server does not serve: it answers 404.
        RetrofitRequest.getB2bBalance("", "unknown.example", new HashMap<>(),
                new ProgressCallback<>(null, listener, false, null, "", RequestType.BALANCE_B2B));
        waitFor(() -> got.size() == 2);
        // An HTTP error arrives through onFailure as a RetrofitError whose response carries the
        // status code.
        assertEquals(404, ((RetrofitError) got.get(1)).getResponse().getStatus());
    }
}
