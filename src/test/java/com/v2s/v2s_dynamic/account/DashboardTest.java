/*
 * Tests the retailer and distributor dashboards against the test server. retailer() stores a
 * login, starts the dashboard and waits for the expired-domain dialog its validity check raises,
 * so each retailer test begins with that dialog shown. balanceDialog finds the balance dialog,
 * returns its texts joined and closes it. tilesOpen taps each tile in the dashboard's own item
 * order, pairs it with the next expected screen class, then taps Logout and checks that the stored
 * login is cleared. Other tests cover the offline message, the exit prompt and forced logout when
 * the server issues a new token for the same user.
 */
package com.v2s.v2s_dynamic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppWebView;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.activities.BBPSActivity;
import com.v2s.v2s_dynamic.activities.BBPSReportsActivity;
import com.v2s.v2s_dynamic.activities.ChangePasswordActivity;
import com.v2s.v2s_dynamic.activities.CheckMemberBalance;
import com.v2s.v2s_dynamic.activities.DistributorDashboardActivity;
import com.v2s.v2s_dynamic.activities.FundReportsActivity;
import com.v2s.v2s_dynamic.activities.FundRequestActivity;
import com.v2s.v2s_dynamic.activities.HelpActivity;
import com.v2s.v2s_dynamic.activities.LedgerActivity;
import com.v2s.v2s_dynamic.activities.LoginActivity;
import com.v2s.v2s_dynamic.activities.RechargeDTHActivity;
import com.v2s.v2s_dynamic.activities.RechargeDataCardActivity;
import com.v2s.v2s_dynamic.activities.RechargeHistoryActivity;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.activities.TransferMemberBalanceActivity;
import com.v2s.v2s_dynamic.activities.members.AddUpdateMemberActivity;
import com.v2s.v2s_dynamic.activities.members.ManageMemberActivity;
import com.v2s.v2s_dynamic.aeps.AepsActivity;
import com.v2s.v2s_dynamic.aeps.AepsAddUpdateBankActivity;
import com.v2s.v2s_dynamic.aeps.AepsReportsActivity;
import com.v2s.v2s_dynamic.commission.CommissionListActivity;
import com.v2s.v2s_dynamic.electricity.ElectricityBillPaymentActivity;
import com.v2s.v2s_dynamic.electricity.ElectricityReportsActivity;
import com.v2s.v2s_dynamic.models.DashboardItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The retailer and distributor dashboards: header, balance, tiles, the refused validity check, forced logout. */
public class DashboardTest extends AccountTestBase {

    private static final String NEWS = "New: DTH cashback this week.";
    private static final String EXPIRED = "Your domain has been expired. Please contact admin team to get your domain activated.";

    /** The retailer's dashboard from a stored login, once its validity check (whose stand-in refuses) shows the expired dialog. */
    private static RetailerDashboard retailer() {
        storeLogin("retailer1", "Retailer");
        RetailerDashboard d = start(RetailerDashboard.class);
        dialogWith(EXPIRED);
        return d;
    }

    /** The balance dialog shown on opening: name, member id, balance, company news; OK closes it. */
    private static String balanceDialog() {
        // Matched by the presence of the balance view rather than by text, because the balance
        // differs per user.
        Dialog d = shown(x -> x.findViewById(R.id.tvBalance) != null);
        // Also pins the OK button's plain colour background; the cast fails if the background is
        // not a ColorDrawable.
        assertEquals(0xFF222CBC, ((ColorDrawable) d.findViewById(R.id.btnOk).getBackground()).getColor());
        // The assertions expect the four texts joined by single spaces, in this order.
        String s = texts(d.getWindow().getDecorView(), R.id.tvName, R.id.tvMemberId, R.id.tvBalance, R.id.tvCompanyMsg);
        // Closing the dialog stops shown() from matching it again, since shown() skips dialogs no
        // longer showing.
        d.findViewById(R.id.btnOk).performClick();
        return s;
    }

    private static String subtitle(Activity a) {
        // String.valueOf turns a null subtitle into the text "null" instead of throwing.
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getSubtitle());
    }

    /** Taps every tile but Check Balance and Logout, in order, and checks the screen each one opens. */
    private static void tilesOpen(Activity d, DashboardItem[] items, Class<?>... screens) {
        int screen = 0;
        for (DashboardItem item : items) {
            // Check Balance opens no screen and Logout is checked last, so the loop skips both.
            if (item.getName().matches("Check Balance|Logout")) continue;
            tile(d, item.getName());
            Intent next = nextStarted(d);
            // The tile name is the assertion message, so a failure names the tile that opened the
            // wrong screen; screens must hold one class per tapped tile.
            assertEquals(item.getName(), screens[screen++].getName(), next.getComponent().getClassName());
            if (item.getName().startsWith("DMR")) {
                assertEquals(item.getName(), next.getStringExtra("keyTitle"));
                // substring(12) keeps what follows "DMR Gateway ", so "DMR Gateway 1" must open a
                // URL that begins with the gateway path followed by 1.
                assertTrue(next.getStringExtra("keyUrl").startsWith("http://portal.example/dmr/gateway" + item.getName().substring(12)));
            }
        }
        // Fails if screens lists more classes than tiles were tapped; too few would already have
        // thrown ArrayIndexOutOfBoundsException in the loop.
        assertEquals(screens.length, screen);
        tile(d, "Logout");
        assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        assertFalse(prefs().getBoolean("B2BLogIn"));
        // Concatenating both values checks in one assertion that user ID and password are both
        // empty.
        assertEquals("", prefs().getString("Key_UserID") + prefs().getString("Key_Password"));
    }

    @Test
    public void retailerHeaderAndBalance() {
        prefs().put("APP_SUPPORT_NUMBER", "9800000001");
        prefs().put("APP_COPY_RIGHT", "Copyright 2024 Example B2B Recharge");
        RetailerDashboard d = retailer();
        assertEquals("Company : Example B2B Recharge", text(d, R.id.tvCompanyName));
        assertEquals("Support No : 9800000001", text(d, R.id.tvSupportNumber));
        assertEquals("All rights reserved @Copyright 2024 Example B2B Recharge", text(d, R.id.tvCopyright));
        assertEquals("Retailer", subtitle(d));
        assertEquals("Ravi Kumar RT1001 5000.00 " + NEWS, balanceDialog());

        // Check Balance asks again and shows the same balance in a message.
        tile(d, "Check Balance");
        assertEquals("Balance in your account is : 5000.00", message());
    }

    @Test
    public void retailerTilesOpenTheirScreens() {
        RetailerDashboard d = retailer();
        balanceDialog();
        // Classes follow dashboardItems order without Check Balance and Logout; two tiles open
        // RechargeMobileActivity and two open AppWebView.
        tilesOpen(d, d.dashboardItems, RechargeMobileActivity.class, RechargeMobileActivity.class, RechargeDTHActivity.class,
                BBPSActivity.class, FundRequestActivity.class, LedgerActivity.class, RechargeHistoryActivity.class,
                BBPSReportsActivity.class, CommissionListActivity.class, FundReportsActivity.class, ChangePasswordActivity.class,
                HelpActivity.class, RechargeDataCardActivity.class, ElectricityBillPaymentActivity.class,
                ElectricityReportsActivity.class, AppWebView.class, AppWebView.class, AepsActivity.class,
                AepsReportsActivity.class, AepsAddUpdateBankActivity.class);
    }

    @Test
    public void expiredDomainLogsOut() {
        RetailerDashboard d = retailer();
        // Confirming the expired dialog logs out: LoginActivity starts, the dashboard finishes and
        // the B2BLogIn flag is cleared.
        press(dialogWith(EXPIRED), YES);
        assertEquals(LoginActivity.class.getName(), nextStarted(d).getComponent().getClassName());
        assertTrue(d.isFinishing());
        assertFalse(prefs().getBoolean("B2BLogIn"));
    }

    @Test
    public void noNetworkAndBackAsksToExit() {
        RetailerDashboard d = retailer();
        balanceDialog();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tile shows the offline message and starts nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        tile(d, "Prepaid");
        assertEquals("No internet connection. Please connect to internet and try again.", message());
        assertNull(shadowOf(d).getNextStartedActivity());

        // Back asks for confirmation, and YES finishes the activity.
        d.onBackPressed();
        press(dialogWith("Are you sure you want to exit?"), YES);
        assertTrue(d.isFinishing());
    }

    /** The same user logs in elsewhere: the next reply (DMR Gateway 1 here) fails and carries IsAppOUT. */
    @Test
    public void loginElsewhereForcesLogout() {
        RetailerDashboard d = retailer();
        balanceDialog();
        // A fresh token for the same user makes the one the dashboard holds stale, so the
        // dashboard's next request is refused.
        server.backend.issueToken("retailer1");
        tile(d, "DMR Gateway 1");
        Intent next = nextStarted(d);
        assertEquals(AskDomainNameActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops the dashboard's task, so back cannot return to
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("Duplicate login attempt / Session expired. \n Please try to re-login with single device only.",
                ShadowToast.getTextOfLatestToast());
        // Besides the duplicate-login toast, the failed reply also shows the generic error
        // message.
        assertEquals("Some error occurred. Please try again some time later.", message());
        assertEquals("", prefs().getString("ACCESS_TOKEN") + prefs().getString("Key_UserID"));
        assertFalse(prefs().getBoolean("B2BLogIn"));

        // The distributor's dashboard too, on its Check Balance reply.
        storeLogin("dist1", "Distributor");
        DistributorDashboardActivity dd = start(DistributorDashboardActivity.class);
        balanceDialog();
        server.backend.issueToken("dist1");
        tile(dd, "Check Balance");
        assertEquals(AskDomainNameActivity.class.getName(), nextStarted(dd).getComponent().getClassName());
        assertEquals("", prefs().getString("ACCESS_TOKEN") + prefs().getString("Key_UserID"));
        assertFalse(prefs().getBoolean("B2BLogIn"));
    }

    @Test
    public void masterDistributorDashboard() {
        // A Master Distributor login also uses DistributorDashboardActivity, with its own role
        // subtitle and tiles.
        storeLogin("master1", "Master Distributor");
        prefs().put("APP_SUPPORT_NUMBER", "9800000001");
        DistributorDashboardActivity d = start(DistributorDashboardActivity.class);
        // As on the retailer dashboard, the expired dialog is awaited before the header is read.
        dialogWith(EXPIRED);
        assertEquals("Company : Example B2B Recharge", text(d, R.id.tvCompanyName));
        assertEquals("Support No : 9800000001", text(d, R.id.tvSupportNumber));
        assertEquals("Master Distributor", subtitle(d));
        assertEquals("Meera Shah MD1001 100000.00 " + NEWS, balanceDialog());
        tile(d, "Check Balance");
        assertEquals("Balance in your account is : 100000.00", message());
        // The master distributor's tiles, in item order without Check Balance and Logout.
        tilesOpen(d, d.dashboardItems, AddUpdateMemberActivity.class, ManageMemberActivity.class,
                TransferMemberBalanceActivity.class, FundRequestActivity.class, RechargeHistoryActivity.class, LedgerActivity.class,
                CheckMemberBalance.class, FundReportsActivity.class, CommissionListActivity.class, ChangePasswordActivity.class,
                HelpActivity.class);
    }
}
