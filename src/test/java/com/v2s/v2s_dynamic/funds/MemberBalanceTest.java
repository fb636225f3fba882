/*
 * Exercises a distributor moving balance to a member below it, and a distributor looking up a
 * member's balance. Every test starts through screen, which logs in as dist1 and opens a dashboard
 * tile. The tests then check the field errors the form raises in order, the reply dialog, and the
 * balances held by the stub backend. okCloses checks that confirming the reply dialog finishes the
 * screen.
 */
package com.v2s.v2s_dynamic.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.CheckMemberBalance;
import com.v2s.v2s_dynamic.activities.TransferMemberBalanceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A distributor moves balance to a downline member and looks up a member's balance. */
public class MemberBalanceTest extends FundsTestBase {

    /** dist1 at the screen of the dashboard's tile with the label. */
    private static <T extends Activity> T screen(String label, Class<T> type) {
        // The login is stored before the tile is opened, so the dashboard and the screen behind it
        // run as dist1.
        storeLogin("dist1", "Distributor");
        return fromTile(label, type);
    }

    /** OK on the reply's dialog closes the screen. */
    private static void okCloses(Activity a) {
        // The OK button is looked up on the most recent dialog, so this must run right after the
        // reply dialog appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void transferMovesTheBalance() {
        TransferMemberBalanceActivity a = screen("Fund Transfer", TransferMemberBalanceActivity.class);
        // Picking the member from the suggestion text fills the name, member id and current
        // balance fields shown in the next assertion.
        pick(a, R.id.etTransactionId, "9833000002 - Sita Verma");
        assertEquals("Name : Sita Verma | Member Id : RT1002 | Balance : 1500.0",
                text(a, R.id.tvMemberName) + " | " + text(a, R.id.tvMemberMobileId) + " | " + text(a, R.id.tvMemberBalance));
        // Amount and confirm amount must match, or the transfer is stopped with the mismatch error
        // checked in the next test.
        type(a, R.id.etAmount, "250");
        type(a, R.id.etCnfAmount, "250");
        tap(a, R.id.lBtnTransfer);
        assertEquals("Info :- Rs 250.00 transferred to Sita Verma (RT1002). Your balance is Rs 24750.00.",
                text(lastDialog(), R.id.tvRequestResponse));
        // 250 moves from dist1 to retailer2: 25000 minus 250 is 24750, and 1500 plus 250 is 1750.
        assertEquals(24750.0, server.backend.balance("dist1"), 0.001);
        assertEquals(1750.0, server.backend.balance("retailer2"), 0.001);
        okCloses(a);
    }

    @Test
    public void transferMessagesAndRefusedTransfer() {
        TransferMemberBalanceActivity a = screen("Fund Transfer", TransferMemberBalanceActivity.class);
        tap(a, R.id.lBtnTransfer);
        assertEquals("Please select member.", error(a, R.id.etTransactionId));
        pick(a, R.id.etTransactionId, "9833000001 - Ravi Kumar");
        // Deleting a character from the picked member clears its error and also drops the
        // selection, so the next tap raises "Please select member." again.
        a.findViewById(R.id.etTransactionId).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertNull(error(a, R.id.etTransactionId));
        tap(a, R.id.lBtnTransfer);
        assertEquals("Please select member.", error(a, R.id.etTransactionId));
        pick(a, R.id.etTransactionId, "9833000001 - Ravi Kumar");
        tap(a, R.id.lBtnTransfer);
        // The checks run in order: member, then amount, then confirm amount, then the mismatch.
        // Each tap reports only the first field that fails.
        assertEquals("Please enter amount.", error(a, R.id.etAmount));
        type(a, R.id.etAmount, "30000");
        tap(a, R.id.lBtnTransfer);
        assertEquals("Please enter confirm amount.", error(a, R.id.etCnfAmount));
        type(a, R.id.etCnfAmount, "3000");
        tap(a, R.id.lBtnTransfer);
        assertEquals("Amount mismatch.", error(a, R.id.etCnfAmount));
        type(a, R.id.etCnfAmount, "30000");
        // 30000 is more than dist1's 25000, and the server's refusal leaves both balances
        // unchanged.
        tap(a, R.id.lBtnTransfer);
        assertEquals("Unable to process request at this moment. Please try again later.", message());
        assertEquals(25000.0, server.backend.balance("dist1"), 0.001);
        assertEquals(5000.0, server.backend.balance("retailer1"), 0.001);
    }

    @Test
    public void memberBalanceIsShown() {
        CheckMemberBalance a = screen("Check Child Balance", CheckMemberBalance.class);
        // The lookup takes the member id field as typed and shows the reply in a dialog, here
        // 800.00 for that member.
        type(a, R.id.etTransactionId, "9833000003");
        tap(a, R.id.lBtnCheckBalance);
        assertEquals("Member balance is : 800.00", text(lastDialog(), R.id.tvRequestResponse));
        okCloses(a);
    }

    @Test
    public void memberBalanceMessages() {
        CheckMemberBalance a = screen("Check Child Balance", CheckMemberBalance.class);
        // Two spaces count as no id, so the field error appears and no server call is made.
        type(a, R.id.etTransactionId, "  ");
        tap(a, R.id.lBtnCheckBalance);
        assertEquals("Please enter Member Id.", error(a, R.id.etTransactionId));
        // MD1001 passes the local check, so the failure message comes from the server's reply
        // rather than from the form.
        type(a, R.id.etTransactionId, "MD1001");
        tap(a, R.id.lBtnCheckBalance);
        assertEquals("Unable to get balance at this moment. Please try again some time later.", message());
    }
}
