/*
 * Tests the plans screen as reached from the mobile recharge screen under Robolectric. Each test
 * logs in, opens the prepaid screen with an operator and a number, taps a link that starts the
 * plans screen for a result, and checks what it lists. open records the started request in asked,
 * and choose later hands the plans screen's result back against that same intent, so open must run
 * before choose. A picked amount ends up in the mobile screen's amount field. Empty plan lists, an
 * operator without offers and bad inputs end in a message or a toast.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;
import com.v2s.v2s_dynamic.activities.ViewPlanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Plans and best offers from the mobile screen, picked into its amount. */
public class ViewPlanTest extends RechargeTestBase {

    /**
     * Written by open and read by choose, so the result is delivered for the request the mobile
     * screen really made.
     */
    private ShadowActivity.IntentForResult asked;

    private static RechargeMobileActivity mobileScreen() {
        storeLogin("retailer1", "Retailer");
        RechargeMobileActivity a = prepaidScreen();
        pick(a, R.id.spinnerOperator, "Airtel");
        type(a, R.id.etNumber, "9876543210");
        return a;
    }

    /** Chooses the spinner's entry and lets the screen take it in. */
    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // setSelection posts its item-selected callback rather than calling it at once; idling the
        // main looper runs it, so the plans screen has reacted before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link and opens the plans screen the way the mobile screen asked for it. */
    private ViewPlanActivity open(RechargeMobileActivity a, int linkId) {
        click(a, linkId);
        // Uses the intent the mobile screen actually started, so the extras the plans screen gets
        // are the ones the mobile screen sends, and the test fails unless the request code is
        // 1005.
        asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1005, asked.requestCode);
        return start(ViewPlanActivity.class, asked.intent);
    }

    /** Taps the amount of the plan row and hands the plans screen's result back to the mobile screen. */
    private void choose(RechargeMobileActivity a, ViewPlanActivity plans, int index) {
        row(plans, R.id.listPlans, index).findViewById(R.id.tvPlanValue).performClick();
        // A tap on the amount must both finish the plans screen and set RESULT_OK; receiveResult
        // then delivers that result intent to the mobile screen, which is how the amount gets
        // filled.
        assertTrue(plans.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
    }

    @Test
    public void plansOfTheOperatorAndCircleIntoTheAmount() {
        RechargeMobileActivity a = mobileScreen();
        ViewPlanActivity plans = open(a, R.id.tvViewPlans);
        // The expected title ends with a space.
        assertEquals("Prepaid Plans ", title(plans));
        assertEquals("Plan for : Airtel", text(plans, R.id.tvOperator));
        // Zone position 6 and type position 7 are expected to narrow the list to the single plan
        // checked below.
        select(plans, R.id.spinnerZone, 6);
        select(plans, R.id.spinnerRechargeType, 7);
        assertEquals("299 28 Days 1.5 GB/day, unlimited calls, 100 SMS/day",
                rowText(plans, R.id.listPlans, 0, R.id.tvPlanValue, R.id.tvPlanValidity, R.id.tvPlanDescription));
        assertEquals(1, rows(plans, R.id.listPlans));
        assertEquals(View.GONE, row(plans, R.id.listPlans, 0).findViewById(R.id.lPlanName).getVisibility());
        assertTrue(cell(plans, R.id.listPlans, 0, R.id.tvPlanTalkTime).isShown());
        assertEquals("Unlimited", rowText(plans, R.id.listPlans, 0, R.id.tvPlanTalkTime));
        // A new zone reloads the list, so the test waits for the second row instead of reading it
        // at once.
        select(plans, R.id.spinnerZone, 15);
        waitFor(() -> rows(plans, R.id.listPlans) == 2);
        assertEquals("349 2 GB/day, unlimited calls, Mumbai circle", rowText(plans, R.id.listPlans, 1, R.id.tvPlanValue, R.id.tvPlanDescription));
        // Row 1 is the 349 plan, so 349 must reach the mobile screen's amount field.
        choose(a, plans, 1);
        assertEquals("349", text(a, R.id.etRechargeAmount));
    }

    @Test
    public void bestOffersIntoTheAmount() {
        RechargeMobileActivity a = mobileScreen();
        ViewPlanActivity plans = open(a, R.id.tvViewCustomerInfo);
        assertEquals("Best Offers for : Airtel", text(plans, R.id.tvOperator));
        // Best offers come without a zone or type choice, so that block must stay hidden.
        assertFalse(visible(plans, R.id.lZoneType));
        assertEquals("179 2 GB total, unlimited calls", rowText(plans, R.id.listPlans, 0, R.id.tvPlanValue, R.id.tvPlanDescription));
        choose(a, plans, 0);
        assertEquals("179", text(a, R.id.etRechargeAmount));
    }

    @Test
    public void noPlansAndTheLinksChecks() {
        RechargeMobileActivity a = mobileScreen();
        ViewPlanActivity plans = open(a, R.id.tvViewPlans);
        select(plans, R.id.spinnerZone, 6);
        select(plans, R.id.spinnerRechargeType, 3);
        // An empty result for this zone and type shows up as text in tvMessage, while the list
        // view is hidden.
        waitFor(() -> text(plans, R.id.tvMessage).equals("No plans available!!"));
        assertFalse(visible(plans, R.id.listPlans));

        // For BSNL the best-offers screen is expected to show a message and close at once, so it
        // is already finishing when checked.
        pick(a, R.id.spinnerOperator, "BSNL");
        ViewPlanActivity offers = open(a, R.id.tvViewCustomerInfo);
        assertEquals("No plan found", message());
        assertTrue(offers.isFinishing());

        // Each link check is tried on its own: first an empty number with an operator still
        // picked, then a valid number with the placeholder operator.
        type(a, R.id.etNumber, "");
        click(a, R.id.tvViewPlans);
        assertEquals("Please enter valid mobile number to check plans.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.etNumber, "9876543210");
        pick(a, R.id.spinnerOperator, "Select Operator");
        click(a, R.id.tvViewPlans);
        assertEquals("Please select operator.", ShadowToast.getTextOfLatestToast());
    }
}
