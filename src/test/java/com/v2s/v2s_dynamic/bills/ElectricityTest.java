/*
 * Covers electricity payment. Picking a supplier builds its input fields and a hint on the
 * number's length. Moving from the consumer field to the amount field looks the bill up, which
 * fills and locks the amount, and proceeding pays it and reports the transaction. Confirming the
 * result clears supplier, fields and amount. The second test checks the field errors in order, a
 * zero amount refused by the server, a lookup that finds the bill already paid and hides the
 * payment controls, and a supplier change that unlocks and clears a looked-up amount.
 */
package com.v2s.v2s_dynamic.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.electricity.ElectricityBillPaymentActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Electricity bill payment from its dashboard tile: suppliers, the amount lookup and the payment. */
public class ElectricityTest extends BillsTestBase {

    /**
     * Supplier fields sit in inputLayoutContainer: index 0 is the consumer number, index 1 the
     * second value a supplier asks for.
     */
    private static EditText field(ElectricityBillPaymentActivity a, int index) {
        return (EditText) ((LinearLayout) a.findViewById(R.id.inputLayoutContainer)).getChildAt(index);
    }

    /** Types the consumer number, then moves to the amount field as the user does; its focus looks the bill up. */
    private static void enterConsumer(ElectricityBillPaymentActivity a, String number) {
        field(a, 0).setText(number);
        // The consumer field must hold focus before the amount field takes it, so that it actually
        // loses focus.
        field(a, 0).requestFocus();
        a.findViewById(R.id.etAmount).requestFocus();
        settle();
    }

    @Test
    public void payABillFromTheTile() {
        storeLogin("retailer1", "Retailer");
        ElectricityBillPaymentActivity a = fromTile("Electricity", ElectricityBillPaymentActivity.class);
        pick(a, R.id.spinnerSelectElectricityBoard, "MSEDCL");
        assertEquals("Consumer number has 12 digits", text(a, R.id.tvCondition));
        assertEquals("Billing Unit", field(a, 1).getHint().toString());
        field(a, 1).setText("4521");
        enterConsumer(a, "170012345678");
        // The looked-up amount is read back rather than fixed, and the amount field is disabled
        // once it is filled.
        double amount = Double.parseDouble(text(a, R.id.etAmount));
        assertFalse(a.findViewById(R.id.etAmount).isEnabled());
        click(a, R.id.buttonProceed);
        String shown = message();
        Backend.BillPayment row = server.backend.billPayments.get(0);
        // The message shows the amount with two decimals under Locale.ROOT, so 1234.5 reads Rs
        // 1234.50, along with the transaction id the stub stored.
        assertEquals(String.format(Locale.ROOT, "Bill of Rs %.2f paid for 170012345678. Transaction ID %s.", amount, row.transactionId), shown);
        assertEquals("ELECTRICITY MSEDCL " + amount, row.kind + " " + row.operator + " " + row.amount);
        // The debit equals the looked-up amount, taken from the 5000 the test expects retailer1 to
        // start with.
        assertEquals(5000.0 - amount, server.backend.balance("retailer1"), 0.001);
        press(YES);
        // Confirming the success dialog clears the supplier, drops the built fields, empties the
        // amount and re-enables it.
        assertEquals("", text(a, R.id.spinnerSelectElectricityBoard));
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.inputLayoutContainer)).getChildCount());
        assertEquals("", text(a, R.id.etAmount));
        assertTrue(a.findViewById(R.id.etAmount).isEnabled());
    }

    @Test
    public void checksAndRefusedReplies() {
        storeLogin("retailer1", "Retailer");
        ElectricityBillPaymentActivity a = open(ElectricityBillPaymentActivity.class);
        click(a, R.id.buttonProceed);
        assertEquals("Please select Electricity Provider.", error(a, R.id.spinnerSelectElectricityBoard));
        pick(a, R.id.spinnerSelectElectricityBoard, "UGVCL");
        click(a, R.id.buttonProceed);
        assertEquals("Please enter Consumer Number", field(a, 0).getError().toString());
        field(a, 0).setText("11122233344");
        click(a, R.id.buttonProceed);
        // Errors come one at a time: supplier, then consumer number (set on the built field), then
        // amount.
        assertEquals("Please enter amount.", error(a, R.id.etAmount));
        type(a, R.id.etAmount, "0");
        click(a, R.id.buttonProceed);
        // A zero amount passes the screen's checks and is refused by the server, leaving the
        // balance untouched.
        assertEquals("Failed - Invalid supplier, consumer number or amount.", message());
        assertEquals(5000.0, server.backend.balance("retailer1"), 0.001);

        // A bill already paid: the lookup, on the same screen, says so and the payment is put away.
        paid("ELECTRICITY", "UGVCL", "11122233344", 640, "SUCCESS");
        // Dismisses the earlier failure dialog before the lookup.
        press(YES);
        enterConsumer(a, "11122233344");
        assertEquals("Bill has already been paid. Thanks", ShadowToast.getTextOfLatestToast());
        // For an already-paid bill the amount field and proceed button are hidden; choosing
        // another supplier brings both back.
        assertFalse(visible(a, R.id.etAmount));
        assertFalse(visible(a, R.id.buttonProceed));
        pick(a, R.id.spinnerSelectElectricityBoard, "MSEDCL");
        assertTrue(visible(a, R.id.etAmount) && visible(a, R.id.buttonProceed));

        // Another supplier after a looked-up amount: the amount is asked afresh.
        field(a, 1).setText("4521");
        enterConsumer(a, "170012345678");
        assertFalse(a.findViewById(R.id.etAmount).isEnabled());
        pick(a, R.id.spinnerSelectElectricityBoard, "UGVCL");
        assertEquals("", text(a, R.id.etAmount));
        assertTrue(a.findViewById(R.id.etAmount).isEnabled());
    }
}
