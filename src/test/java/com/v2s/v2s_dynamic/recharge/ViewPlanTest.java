package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;
import com.v2s.v2s_dynamic.activities.ViewPlanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Plans and best offers from the mobile screen, picked into its amount. */
public class ViewPlanTest extends RechargeTestBase {

    private static RechargeMobileActivity mobileScreen() {
        storeLogin("retailer1", "Retailer");
        RechargeMobileActivity.isPostpaid = false;
        RechargeMobileActivity a = start(RechargeMobileActivity.class);
        waitFor(() -> loaded(a, R.id.spinnerOperator) == 5);
        pick(a, R.id.spinnerOperator, 1);
        type(a, R.id.etNumber, "9876543210");
        return a;
    }

    /** Chooses the spinner's entry and lets the screen take it in. */
    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link and opens the plans screen the way the mobile screen asked for it. */
    private static ViewPlanActivity open(RechargeMobileActivity a, int linkId, ShadowActivity.IntentForResult[] asked) {
        click(a, linkId);
        asked[0] = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1005, asked[0].requestCode);
        return start(ViewPlanActivity.class, asked[0].intent);
    }

    /** Taps the amount of the plan row and hands the plans screen's result back to the mobile screen. */
    private static void choose(RechargeMobileActivity a, ViewPlanActivity plans, int index, ShadowActivity.IntentForResult asked) {
        row(plans, R.id.listPlans, index).findViewById(R.id.tvPlanValue).performClick();
        assertTrue(plans.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
    }

    @Test
    public void planOfTheOperatorAndZoneIntoTheAmount() {
        RechargeMobileActivity a = mobileScreen();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        ViewPlanActivity plans = open(a, R.id.tvViewPlans, asked);
        assertEquals("Prepaid Plans ", title(plans));
        assertEquals("Plan for : Airtel", text(plans, R.id.tvOperator));
        select(plans, R.id.spinnerZone, 6);
        select(plans, R.id.spinnerRechargeType, 7);
        assertEquals("299 28 Days 1.5 GB/day, unlimited calls, 100 SMS/day",
                rowText(plans, R.id.listPlans, 0, R.id.tvPlanValue, R.id.tvPlanValidity, R.id.tvPlanDescription));
        choose(a, plans, 0, asked[0]);
        assertEquals("299", text(a, R.id.etRechargeAmount));
    }

    @Test
    public void bestOffersIntoTheAmount() {
        RechargeMobileActivity a = mobileScreen();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        ViewPlanActivity plans = open(a, R.id.tvViewCustomerInfo, asked);
        assertEquals("Best Offers for : Airtel", text(plans, R.id.tvOperator));
        assertFalse(visible(plans, R.id.lZoneType));
        assertEquals("179 2 GB total, unlimited calls", rowText(plans, R.id.listPlans, 0, R.id.tvPlanValue, R.id.tvPlanDescription));
        choose(a, plans, 0, asked[0]);
        assertEquals("179", text(a, R.id.etRechargeAmount));
    }

    @Test
    public void noPlansAndTheLinksChecks() {
        RechargeMobileActivity a = mobileScreen();
        System.out.println("STEP 83 " + System.currentTimeMillis());
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        System.out.println("STEP 84 " + System.currentTimeMillis());
        ViewPlanActivity plans = open(a, R.id.tvViewPlans, asked);
        System.out.println("STEP 85 " + System.currentTimeMillis());
        select(plans, R.id.spinnerZone, 6);
        System.out.println("STEP 86 " + System.currentTimeMillis());
        select(plans, R.id.spinnerRechargeType, 3);
        System.out.println("STEP 87 " + System.currentTimeMillis());
        waitFor(() -> text(plans, R.id.tvMessage).equals("No plans available!!"));
        System.out.println("STEP 88 " + System.currentTimeMillis());
        assertFalse(visible(plans, R.id.listPlans));
        System.out.println("STEP 89 " + System.currentTimeMillis());

        pick(a, R.id.spinnerOperator, 4);
        System.out.println("STEP 91 " + System.currentTimeMillis());
        ViewPlanActivity offers = open(a, R.id.tvViewCustomerInfo, asked);
        System.out.println("STEP 92 " + System.currentTimeMillis());
        assertEquals("No plan found", message());
        System.out.println("STEP 93 " + System.currentTimeMillis());
        assertTrue(offers.isFinishing());
        System.out.println("STEP 94 " + System.currentTimeMillis());

        type(a, R.id.etNumber, "");
        System.out.println("STEP 96 " + System.currentTimeMillis());
        click(a, R.id.tvViewPlans);
        System.out.println("STEP 97 " + System.currentTimeMillis());
        assertEquals("Please enter valid mobile number to check plans.", ShadowToast.getTextOfLatestToast());
        System.out.println("STEP 98 " + System.currentTimeMillis());
        type(a, R.id.etNumber, "9876543210");
        System.out.println("STEP 99 " + System.currentTimeMillis());
        pick(a, R.id.spinnerOperator, 0);
        System.out.println("STEP 100 " + System.currentTimeMillis());
        click(a, R.id.tvViewPlans);
        System.out.println("STEP 101 " + System.currentTimeMillis());
        assertEquals("Please select operator.", ShadowToast.getTextOfLatestToast());
        System.out.println("STEP 102 " + System.currentTimeMillis());
    }
}
