/*
 * Exercises data card recharge for a retailer, from the dashboard tile through the confirmation
 * dialog to the stub backend's recharge record. Another test walks through the form's checks in
 * order, then an insufficient balance refusal and a server that cannot be reached. The last test
 * calls the success callback directly with a reply that has no message.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeDataCardActivity;
import com.v2s.v2s_dynamic.models.RechargeResponseModel;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;

/** Data card recharge from its tile, then its checks and a failed recharge. */
public class RechargeDataCardTest extends RechargeTestBase {

    @Test
    public void dataCardRechargeFromTheTile() {
        storeLogin("retailer1", "Retailer");
        RechargeDataCardActivity a = fromTile("Datacard", RechargeDataCardActivity.class);
        assertEquals("Datacard Recharge", title(a));
        // The data card screen hides the contacts button.
        assertFalse(visible(a, R.id.btnSelectContacts));
        pick(a, R.id.spinnerOperator, "JioFi");
        type(a, R.id.etNumber, "8123456789");
        type(a, R.id.etRechargeAmount, "249");
        assertTrue(recharge(a, "Are you sure for recharge of Rs 249 for 8123456789 (JioFi) ?")
                .startsWith("Recharge of Rs 249.00 to 8123456789 (JioFi) successful."));
        assertTrue(a.isFinishing());
        // retailer1 pays 249 from 5000, leaving 4751, and one recharge row is stored as Datacard
        // with the chosen operator.
        assertEquals(4751.0, server.backend.balance("retailer1"), 0.001);
        Backend.Recharge row = server.backend.recharges.get(0);
        assertEquals("Datacard JioFi 8123456789", row.opType + " " + row.operator + " " + row.number);
    }

    @Test
    public void checksAndAFailedRecharge() {
        storeLogin("retailer3", "Retailer");
        RechargeDataCardActivity a = start(RechargeDataCardActivity.class);
        // The operator spinner is filled by a server call, so the checks wait until it holds three
        // entries.
        waitFor(() -> loaded(a, R.id.spinnerOperator) == 3);
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter State Card number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "812345678");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid State Card number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "8123456789");
        click(a, R.id.buttonProceedToRecharge);
        // Before any operator is picked, the spinner fails this first check, which sits ahead of
        // the amount check.
        assertEquals("Please select State Card operator.", error(a, R.id.spinnerOperator));
        // Picking the "Select Operator" entry passes the first operator check, so the next tap
        // moves on to the amount.
        pick(a, R.id.spinnerOperator, "Select Operator");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter amount.", error(a, R.id.etRechargeAmount));
        type(a, R.id.etRechargeAmount, "10001");
        click(a, R.id.buttonProceedToRecharge);
        // 10001 is rejected as too large, and 99.5 below is rejected as well, so a fractional
        // amount fails the same check.
        assertEquals("Please enter valid amount.", error(a, R.id.etRechargeAmount));
        type(a, R.id.etRechargeAmount, "99.5");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid amount.", error(a, R.id.etRechargeAmount));
        type(a, R.id.etRechargeAmount, "900");
        click(a, R.id.buttonProceedToRecharge);
        // With a valid amount, a later check still catches the "Select Operator" entry and reports
        // it with a different message.
        assertEquals("Please select operator.", error(a, R.id.spinnerOperator));

        pick(a, R.id.spinnerOperator, "Airtel Data Card");
        // 900 is more than retailer3's 800, so the server refuses. The screen stays open, and no
        // balance changes or recharge rows are recorded.
        assertEquals("Insufficient balance. Your balance is Rs 800.00.", recharge(a, null));
        assertFalse(a.isFinishing());
        assertEquals(800.0, server.backend.balance("retailer3"), 0.001);
        assertTrue(server.backend.recharges.isEmpty());

        // A recharge the server can't be reached for keeps the operators for a retry.
        prefs().put("APP_DOMAIN_NAME", "unknown.example");
        assertTrue(recharge(a, null).startsWith("Failed"));
        assertEquals(3, loaded(a, R.id.spinnerOperator));
    }

    @Test
    public void successWithoutAMessageShowsTheDefaultText() {
        storeLogin("retailer1", "Retailer");
        RechargeDataCardActivity a = start(RechargeDataCardActivity.class);
        // A reply with Status 1 and no message field makes the screen fall back to its built-in
        // success text and close.
        a.onRequestSuccess(new Gson().fromJson("{\"Status\":\"1\"}", RechargeResponseModel.class), null, RequestType.B2B_RECHARGE_TRANSACTION);
        assertEquals("Recharge successfull.", message());
        assertTrue(a.isFinishing());
    }
}
