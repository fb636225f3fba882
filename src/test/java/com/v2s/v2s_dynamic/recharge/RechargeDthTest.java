/*
 * Exercises DTH recharge for a retailer. The main test opens the customer info dialog for the
 * entered number, starts the plan screen for a result and feeds the picked plan's amount back,
 * then recharges. Another test covers the form's checks in order, an unknown customer and an
 * insufficient balance. The last test sends a success reply with no message straight to the
 * callback.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeDTHActivity;
import com.v2s.v2s_dynamic.activities.ViewPlanActivity;
import com.v2s.v2s_dynamic.models.RechargeResponseModel;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** DTH recharge from its tile: customer info, a plan into the amount, the recharge; then the checks. */
public class RechargeDthTest extends RechargeTestBase {

    @Test
    public void dthRechargeWithCustomerInfoAndPlan() {
        storeLogin("retailer1", "Retailer");
        RechargeDTHActivity a = fromTile("DTH", RechargeDTHActivity.class);
        assertEquals("DTH Recharge ", title(a));
        pick(a, R.id.spinnerOperator, "Tata Play");
        // The plans link takes the chosen operator's name as soon as the operator is picked.
        assertEquals("View Plans For Tata Play", text(a, R.id.tvViewPlans));
        type(a, R.id.etNumber, "1234567890");
        // With both an operator and a number filled in, the customer info link is shown.
        assertTrue(visible(a, R.id.tvViewCustomerInfo));

        click(a, R.id.tvViewCustomerInfo);
        // The customer info arrives from a server call, so the test waits until the dialog's name
        // field exists before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvName) != null);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Tata Play : 1234567890 Kiran Rao Hindi Smart 299 45.50 Active", texts(info.getWindow().getDecorView(),
                R.id.tvOperatorCustId, R.id.tvName, R.id.tvPlanName, R.id.tvRechargeAmount, R.id.tvBalance, R.id.tvStatus));
        info.findViewById(R.id.btnOk).performClick();
        assertFalse(info.isShowing());

        click(a, R.id.tvViewPlans);
        // The plans link starts the plan screen for a result, and the same intent is used to start
        // that screen and later to return its answer.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        ViewPlanActivity plans = start(ViewPlanActivity.class, asked.intent);
        assertEquals("DTH Plans ", title(plans));
        // The zone spinner is hidden on the DTH plan screen. Recharge type 1 is selected to fill
        // the plan list.
        assertFalse(visible(plans, R.id.spinnerZone));
        ((Spinner) plans.findViewById(R.id.spinnerRechargeType)).setSelection(1);
        assertEquals("Hindi Smart 299", rowText(plans, R.id.listPlans, 0, R.id.tvPlanName, R.id.tvPlanValue));
        row(plans, R.id.listPlans, 0).findViewById(R.id.tvPlanValue).performClick();
        // Tapping a plan's value sets the plan screen's result, and passing that result back fills
        // the amount field with 299.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("299", text(a, R.id.etRechargeAmount));

        assertTrue(recharge(a, "Are you sure for recharge of Rs 299 for 1234567890 (Tata Play) ?")
                .startsWith("Recharge of Rs 299.00 to 1234567890 (Tata Play) successful."));
        assertTrue(a.isFinishing());
        // retailer1 pays 299 from 5000, leaving 4701, and the recorded row has type DTH.
        assertEquals(4701.0, server.backend.balance("retailer1"), 0.001);
        Backend.Recharge row = server.backend.recharges.get(0);
        assertEquals("DTH Tata Play 1234567890", row.opType + " " + row.operator + " " + row.number);
    }

    @Test
    public void checksUnknownCustomerAndAFailedRecharge() {
        storeLogin("retailer3", "Retailer");
        RechargeDTHActivity a = start(RechargeDTHActivity.class);
        // The DTH operator spinner holds four entries once its server call has returned.
        waitFor(() -> loaded(a, R.id.spinnerOperator) == 4);
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter DTH number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "123");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid DTH number.", error(a, R.id.etNumber));
        // An eleven-digit number starting with 0 passes the length check. The customer info link
        // stays hidden because no operator has been chosen yet.
        type(a, R.id.etNumber, "02512345600");
        assertFalse(visible(a, R.id.tvViewCustomerInfo));
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please select DTH operator.", error(a, R.id.spinnerOperator));
        pick(a, R.id.spinnerOperator, "Select Operator");
        type(a, R.id.etRechargeAmount, "900");
        click(a, R.id.buttonProceedToRecharge);
        // The "Select Operator" entry passes the first operator check, but the later check catches
        // it with the "first" wording.
        assertEquals("Please select operator first.", error(a, R.id.spinnerOperator));
        pick(a, R.id.spinnerOperator, "Dish TV");
        // The amount is cleared here so the next tap reaches the amount check with Dish TV already
        // chosen.
        type(a, R.id.etRechargeAmount, "");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter amount.", error(a, R.id.etRechargeAmount));

        click(a, R.id.tvViewCustomerInfo);
        // The server has no customer for this number, so a message dialog is shown instead of the
        // info dialog.
        assertEquals("Data not available for this user. Please check your credentials.", message());
        ShadowDialog.getLatestDialog().dismiss();

        type(a, R.id.etRechargeAmount, "900");
        // 900 is more than retailer3's 800, so the recharge is refused, the screen stays open and
        // no row is recorded.
        assertEquals("Insufficient balance. Your balance is Rs 800.00.", recharge(a, null));
        assertFalse(a.isFinishing());
        assertTrue(server.backend.recharges.isEmpty());
    }

    @Test
    public void successWithoutAMessageShowsTheDefaultText() {
        storeLogin("retailer1", "Retailer");
        RechargeDTHActivity a = start(RechargeDTHActivity.class);
        // With Status 1 and no message, the default success text is shown and the screen finishes.
        a.onRequestSuccess(new Gson().fromJson("{\"Status\":\"1\"}", RechargeResponseModel.class), null, RequestType.B2B_RECHARGE_TRANSACTION);
        assertEquals("Recharge successfull.", message());
        assertTrue(a.isFinishing());
    }
}
