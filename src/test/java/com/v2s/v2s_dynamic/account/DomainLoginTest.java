package com.v2s.v2s_dynamic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.activities.LoginActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The domain screen and the login with its OTP step, against the backend replacement. */
public class DomainLoginTest extends AccountTestBase {

    @Test
    public void domainIsCheckedBrandingStoredAndLoginOpens() {
        AskDomainNameActivity a = start(AskDomainNameActivity.class);
        click(a, R.id.buttonSubmit);
        assertEquals("Please enter domain name.", error(a, R.id.etDomainName));

        type(a, R.id.etDomainName, "http://www.portal.example");
        click(a, R.id.buttonSubmit);
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("portal.example", prefs().getString("DOMAIN_TO_BE_VALIDATED"));
        assertEquals("portal.example", prefs().getString("APP_DOMAIN_NAME"));
        assertEquals("Example B2B Recharge", prefs().getString("APP_COMPANY"));
        assertEquals("9800000001 support@portal.example 222cbc ffffff", prefs().getString("APP_SUPPORT_NUMBER") + " "
                + prefs().getString("SUPPORT_EMAIL") + " " + prefs().getString("ACTION_BAR_BG_COLOR_SERVER") + " "
                + prefs().getString("TEXT_COLOR_SERVER"));
        assertTrue(prefs().getBoolean("IS_LOGO_SAVED"));
        assertNotNull(DialogUtils.loadBitmap(prefs().getString("IMAGE_PATH")));
    }

    @Test
    public void unknownDomainIsNotActivated() {
        AskDomainNameActivity a = start(AskDomainNameActivity.class);
        type(a, R.id.etDomainName, "www.other.example");
        click(a, R.id.buttonSubmit);
        assertEquals("Your subscription has not been activated yet. Please contact your company admin to get your access. ", message());
        assertEquals("", prefs().getString("APP_COMPANY"));
        assertFalse(prefs().getBoolean("isMobileSubmitted"));
    }

    @Test
    public void loginWithOtpOpensTheDashboardOfTheRole() {
        LoginActivity a = atOtp("retailer1", "Retail@123", "Retailer");
        assertFalse(visible(a, R.id.etUserID) || visible(a, R.id.etPassword) || visible(a, R.id.spinnerUserType));
        assertEquals("Please enter 5 digit OTP sent to your registered mobile number.", text(a, R.id.tvOtpSent));
        assertEquals("OTP sent to your registered mobile number.", ShadowToast.getTextOfLatestToast());
        assertEquals("Example B2B Recharge", prefs().getString("APP_COMPANY"));
        click(a, R.id.buttonLogin);
        assertEquals("Please enter OTP sent to your mobile number", error(a, R.id.etOTP));
        type(a, R.id.etOTP, "123");
        click(a, R.id.buttonLogin);
        assertEquals("Please enter 5 digit OTP", error(a, R.id.etOTP));

        type(a, R.id.etOTP, server.backend.otp("retailer1"));
        click(a, R.id.buttonLogin);
        Intent next = nextStarted(a);
        assertEquals(RetailerDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getBoolean("B2BLogIn"));
        assertEquals("retailer1 Retailer RT1001 Ravi Kumar", prefs().getString("Key_UserID") + " "
                + prefs().getString("Key_UserType") + " " + prefs().getString("b2bMemberId") + " " + prefs().getString("b2bMemberName"));
        assertFalse(prefs().getString("ACCESS_TOKEN").isEmpty());
    }

    @Test
    public void loginMessagesWrongPasswordAndExit() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.buttonLogin);
        assertEquals("Please enter your user ID.", error(a, R.id.etUserID));
        type(a, R.id.etUserID, "retailer1");
        click(a, R.id.buttonLogin);
        assertEquals("Please enter your password here", error(a, R.id.etPassword));
        type(a, R.id.etPassword, "Wrong@123");
        click(a, R.id.buttonLogin);
        assertEquals("Please select user type", error(a, R.id.spinnerUserType));
        pick(a, R.id.spinnerUserType, "Retailer");
        click(a, R.id.buttonLogin);
        assertEquals("Invalid user id, password or user type.", message());

        a.onBackPressed();
        press(dialogWith("Are you sure you want to exit?"), YES);
        assertTrue(a.isFinishing());
    }
}
