/*
 * Checks where the splash sends the user. afterSplash starts SplashActivity, lets three seconds of
 * looper time pass and returns the class name of the activity the splash started, which each test
 * compares with the screen the stored login's role should open.
 */
package com.v2s.v2s_dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.v2s.v2s_dynamic.activities.DistributorDashboardActivity;
import com.v2s.v2s_dynamic.activities.LoginActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.activities.SplashActivity;

import org.junit.Test;

import java.time.Duration;

/** The launcher's start: the splash opens the screen that the stored login calls for. */
public class StartTest extends AppTestBase {

    private static String afterSplash() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Throws a NullPointerException if the splash started nothing within those three seconds.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nothingStoredOpensLogin() {
        assertEquals(LoginActivity.class.getName(), afterSplash());
    }

    @Test
    public void storedLoginOpensTheDashboardOfItsRole() {
        storeLogin("retailer1", "Retailer");
        assertEquals(RetailerDashboard.class.getName(), afterSplash());
        // Overwrites the stored retailer login, so the second splash in the same test takes the
        // distributor path.
        storeLogin("dist1", "Distributor");
        assertEquals(DistributorDashboardActivity.class.getName(), afterSplash());
    }
}
