/*
 * Drives the domain entry screen and the login screen through the base class's helpers, then
 * checks the messages shown, what each step leaves in the shared preferences and which activity is
 * started next. In these tests the domain check always ends in the not-activated refusal. The
 * steps behind it are reached in two ways: by reflection into private members of the activities,
 * or through the loginStep helper. Each test acts on the screen first, then asserts on dialogs and
 * field errors, then reads stored keys through prefs().
 */
package com.v2s.v2s_dynamic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.activities.LoginActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The domain screen and the login with its OTP step, against the backend replacement. The domain check
 * is the product's subscription check and its stand-in refuses: the steps behind it start where it passes.
 */
public class DomainLoginTest extends AccountTestBase {
    /**
     * The message is compared exactly, so the trailing space is part of the expected text.
     */
    private static final String NOT_ACTIVATED = "Your subscription has not been activated yet. Please contact your company admin to get your access. ";

    @Test
    public void domainCheckRefusesAndStoresNothing() {
        AskDomainNameActivity a = start(AskDomainNameActivity.class);
        // An empty domain stops at the field's own error before any check is made.
        click(a, R.id.buttonSubmit);
        assertEquals("Please enter domain name.", error(a, R.id.etDomainName));

        type(a, R.id.etDomainName, "http://www.portal.example");
        click(a, R.id.buttonSubmit);
        assertEquals(NOT_ACTIVATED, message());
        assertEquals("portal.example", prefs().getString("DOMAIN_TO_BE_VALIDATED"));
        // Joining both keys and expecting the empty string proves that each one is empty, because
        // a null would print as "null".
        assertEquals("", prefs().getString("APP_DOMAIN_NAME") + prefs().getString("APP_COMPANY"));
        assertFalse(prefs().getBoolean("isMobileSubmitted"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The domain screen's step behind its check: the logo is saved where the splash reads it, and login opens. */
    @Test
    public void savedLogoOpensLoginAndShowsOnTheSplash() throws Exception {
        AskDomainNameActivity a = start(AskDomainNameActivity.class);
        // saveLogoAndOpenLogin is private and runs only behind a passed check, so it is reached by
        // reflection.
        Method save = AskDomainNameActivity.class.getDeclaredMethod("saveLogoAndOpenLogin", Bitmap.class);
        save.setAccessible(true);
        save.invoke(a, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(prefs().getBoolean("IS_LOGO_SAVED"));
        // The splash is started after the save, so a logo width of 40 shows it reads back the same
        // 40 by 20 bitmap.
        ImageView logo = start(SplashActivity.class).findViewById(R.id.ivLogo);
        assertEquals(40, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void loginWithOtpOpensTheDashboardOfTheRole() {
        // atOtp leaves the login screen at its OTP stage for these credentials, with the
        // credential fields hidden.
        LoginActivity a = atOtp("retailer1", "Retail@123", "Retailer");
        assertFalse(visible(a, R.id.etUserID) || visible(a, R.id.etPassword) || visible(a, R.id.spinnerUserType));
        assertEquals("Please enter 5 digit OTP sent to your registered mobile number.", text(a, R.id.tvOtpSent));
        assertEquals("OTP sent to your registered mobile number.", ShadowToast.getTextOfLatestToast());
        click(a, R.id.buttonLogin);
        assertEquals("Please enter OTP sent to your mobile number", error(a, R.id.etOTP));
        // An empty OTP and a three-digit OTP get different errors, because five digits are
        // required.
        type(a, R.id.etOTP, "123");
        click(a, R.id.buttonLogin);
        assertEquals("Please enter 5 digit OTP", error(a, R.id.etOTP));

        // Only the OTP that the backend issued for retailer1 gets past this step.
        type(a, R.id.etOTP, server.backend.otp("retailer1"));
        loginStep(a);
        Intent next = nextStarted(a);
        assertEquals(RetailerDashboard.class.getName(), next.getComponent().getClassName());
        // A passed OTP stores the login flag, the user's ID, type, member ID and name, and a
        // non-empty access token.
        assertTrue(prefs().getBoolean("B2BLogIn"));
        assertEquals("retailer1 Retailer RT1001 Ravi Kumar", prefs().getString("Key_UserID") + " "
                + prefs().getString("Key_UserType") + " " + prefs().getString("b2bMemberId") + " " + prefs().getString("b2bMemberName"));
        assertFalse(prefs().getString("ACCESS_TOKEN").isEmpty());
    }

    @Test
    public void loginMessagesRefusalWrongPasswordAndExit() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        // The checks run in this order: user ID, password, user type. Each click reports only the
        // first field that is missing.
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
        // With every field filled, the subscription check refuses before the password is looked
        // at, so nothing is stored and nothing is started.
        assertEquals(NOT_ACTIVATED, message());
        assertFalse(prefs().getBoolean("isMobileSubmitted") || prefs().getBoolean("B2BLogIn"));
        assertEquals("", prefs().getString("APP_DOMAIN_NAME") + prefs().getString("APP_COMPANY"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // loginStep runs the step behind the refused check, and there the wrong password is
        // refused.
        loginStep(a);
        assertEquals("Invalid user id, password or user type.", message());
        // The refusal dialog is closed so the screen is back at its form before the logo target's
        // failure is fed in.
        ShadowDialog.getLatestDialog().dismiss();

        // Behind a passed check, a logo that fails to load still lets the login go on.
        Field logo = LoginActivity.class.getDeclaredField("logoTarget");
        // logoTarget is a private field that holds the image-loading target, so it is reached by
        // reflection to fail its load.
        logo.setAccessible(true);
        ((CustomTarget<?>) logo.get(a)).onLoadFailed(null);
        assertEquals("Invalid user id, password or user type.", message());

        // Back shows an exit confirmation, and only YES finishes the activity.
        a.onBackPressed();
        press(dialogWith("Are you sure you want to exit?"), YES);
        assertTrue(a.isFinishing());
    }
}
