/*
 * Runs balance enquiries and cash withdrawals on the AEPS screen as retailer1. It answers the RD
 * service app's device-info and capture requests through device, then checks the reply dialog
 * against the backend's Aadhaar-linked account and transaction list. The account behind
 * 234567890123 starts at 12500.00, so a Rs 500 withdrawal leaves 12000.00. The last test walks
 * through the form checks in the order the screen applies them, then the device, bank-linkage and
 * login refusals.
 */
package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.stub.Backend;
import com.v2s.v2s_dynamic.stub.RdService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Balance enquiry and cash withdrawal on the AEPS screen, with the fingerprint device's RD service. */
public class AepsTransactionTest extends AepsTestBase {

    @Test
    public void balanceEnquiry() {
        AepsActivity a = aepsScreen();
        RdService.install(a, RdService.MANTRA);
        // Position 0 is the placeholder, so bank index 1 is the first real bank.
        assertEquals("Select Bank", ((Spinner) a.findViewById(R.id.spinnerBank)).getItemAtPosition(0));
        assertEquals("State Bank of India", ((Spinner) a.findViewById(R.id.spinnerBank)).getItemAtPosition(1));
        // A balance enquiry needs no amount.
        fill(a, 1, "234567890123", "9876543210", "");
        click(a, R.id.btnGetBalance);
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        Dialog d = lastDialog();
        // A successful enquiry hides the withdrawal section of its dialog.
        assertEquals("Balance enquiry successful. 12500.00", text(d, R.id.tvMessage) + " " + text(d, R.id.tvBalance));
        assertFalse(d.findViewById(R.id.lWithdraw).isShown());
        assertTrue(text(d, R.id.tvRefNo).matches("4000\\d{8}"));
        d.findViewById(R.id.btnOk).performClick();
        assertFalse(d.isShowing());
        // Unlike after a withdrawal, closing the enquiry dialog keeps the Aadhaar number typed.
        assertEquals("234567890123", text(a, R.id.etAdhaarNo));
        // An enquiry leaves the account balance untouched.
        assertEquals(12500.0, server.backend.aadhaarAccount("234567890123", "607094").balance, 0.001);

        // The RD app backed out of, then a capture that can't be read: nothing of the last capture is sent again.
        click(a, R.id.btnGetBalance);
        // Cancelling the RD app's info request ends the attempt. The next request taken from the
        // activity is a new info request, not a capture.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(a, R.id.btnGetBalance);
        device(a, RdService.INFO, true);
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        // PID_DATA that is cut short can't be read, so the device message shows instead of a
        // transaction.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", "<PidData"));
        assertEquals("Please check if scanning device is connected properly and try again.", message());
    }

    @Test
    public void cashWithdrawal() {
        AepsActivity a = aepsScreen();
        RdService.install(a, RdService.MANTRA);
        fill(a, 1, "234567890123", "9876543210", "500");
        click(a, R.id.tvProceed);
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        Dialog d = lastDialog();
        assertEquals("Withdrawal of Rs 500.00 successful. 500 12000.00",
                text(d, R.id.tvMessage) + " " + text(d, R.id.tvAmountWithdraw) + " " + text(d, R.id.tvBalance));
        // The backend account drops by the amount: 12500.00 - 500 = 12000.00.
        assertEquals(12000.0, server.backend.aadhaarAccount("234567890123", "607094").balance, 0.001);
        Backend.AepsTransaction t = server.backend.aepsTransactions.get(0);
        assertEquals(t.refNo, text(d, R.id.tvRefNo));
        assertEquals("9876543210 500.0 2.0", t.mobile + " " + t.amount + " " + t.commission);
        // The retailer's AEPS balance gets the amount plus the commission: 500 + 2.0 = 502.0.
        assertEquals(502.0, server.backend.user("retailer1").aepsBalance, 0.001);
        d.findViewById(R.id.btnOk).performClick();
        // After a withdrawal, closing the dialog clears all three fields and puts the bank spinner
        // back on its placeholder.
        assertEquals("", text(a, R.id.etAdhaarNo) + text(a, R.id.etNumber) + text(a, R.id.etAmount));
        assertEquals(0, ((Spinner) a.findViewById(R.id.spinnerBank)).getSelectedItemPosition());
    }

    @Test
    public void checksDeviceAndRefusals() {
        AepsActivity a = aepsScreen();
        // The missing bank is reported as a message, while the later checks show as field errors.
        click(a, R.id.tvProceed);
        assertEquals("Please select bank.", message());
        fill(a, 1, "", "", "");
        click(a, R.id.tvProceed);
        assertEquals("Please enter Aadhar number.", error(a, R.id.etAdhaarNo));
        type(a, R.id.etAdhaarNo, "345678901234");
        // The customer's mobile number is needed for an enquiry as well.
        click(a, R.id.btnGetBalance);
        assertEquals("Please enter customer mobile number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "9876543210");
        // An amount of Rs 5 is refused for a withdrawal.
        type(a, R.id.etAmount, "5");
        click(a, R.id.tvProceed);
        assertEquals("Please enter valid amount.", error(a, R.id.etAmount));

        // No RD service app on the device: its store page opens.
        click(a, R.id.btnGetBalance);
        // With no RD service app installed, the request becomes an intent that opens the app's
        // store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.mantra.rdservice",
                shadowOf(a).getNextStartedActivity().getDataString());
        RdService.install(a, RdService.MANTRA);
        click(a, R.id.btnGetBalance);
        // A device reported as not connected stops the attempt before any capture.
        device(a, RdService.INFO, false);
        assertEquals("Please check if scanning device is connected properly and try again.", message());

        // This Aadhaar number is not linked with bank 1, so the dialog shows the failure with its
        // detail views hidden.
        click(a, R.id.btnGetBalance);
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        Dialog d = lastDialog();
        assertEquals("This Aadhaar number is not linked with the selected bank.", text(d, R.id.tvMessage));
        assertFalse(d.findViewById(R.id.lHideViewsOnFail).isShown());
        d.findViewById(R.id.btnOk).performClick();

        // A freshly issued token leaves the app's token stale, and the transaction is refused with
        // a prompt to log in again.
        server.backend.issueToken("retailer1");
        click(a, R.id.btnGetBalance);
        device(a, RdService.INFO, true);
        device(a, RdService.CAPTURE, true);
        assertEquals("Please login again and try", message());
    }
}
