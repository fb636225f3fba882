/*
 * Walks the BBPS payment screen. Picking a category and biller builds input fields in
 * inputLayoutContainer. The first proceed fetches the bill and relabels the button Pay Bill, and
 * the second pays it and shows a receipt dialog. Closing the receipt resets the screen to Fetch
 * Bill with no fields, so the next fetch starts from scratch. The second test runs the validation
 * messages in order, a bill that is not due, and an editable bill whose typed amount the server
 * refuses when it exceeds the balance.
 */
package com.v2s.v2s_dynamic.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.BBPSActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;

/** BBPS bill payment from the dashboard's tile: billers, the bill fetch and the payment. */
public class BbpsTest extends BillsTestBase {

    /**
     * Fields are built per biller as children of inputLayoutContainer: index 0 is the first value
     * the biller asks for, index 1 the second. The cast fails if the child is not an EditText.
     */
    private static EditText field(BBPSActivity a, int index) {
        return (EditText) ((LinearLayout) a.findViewById(R.id.inputLayoutContainer)).getChildAt(index);
    }

    /**
     * Fetches a bill in one step, keeping the screen's order: category, then biller, then number.
     */
    private static void fetch(BBPSActivity a, String category, String biller, String number) {
        pick(a, R.id.spinnerCategory, category);
        pick(a, R.id.spinnerBillerName, biller);
        field(a, 0).setText(number);
        tap(a, R.id.buttonProceed);
    }

    @Test
    public void fetchAndPayABillFromTheTile() {
        storeLogin("retailer1", "Retailer");
        BBPSActivity a = fromTile("BBPS", BBPSActivity.class);
        pick(a, R.id.spinnerCategory, "Gas");
        pick(a, R.id.spinnerBillerName, "Mahanagar Gas");
        // The first field's hint comes from the chosen biller, and it accepts digits only.
        assertEquals("CA Number", field(a, 0).getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, field(a, 0).getInputType());
        field(a, 0).setText("210000123456");
        tap(a, R.id.buttonProceed);
        assertTrue(visible(a, R.id.lCustomerBillDetails));
        assertEquals("Customer 3456", text(a, R.id.tvCustomerName));
        assertFalse(field(a, 0).isEnabled());
        // Once fetched, the number field is disabled and the options derive from the base amount
        // as base minus 10 and base plus 50. For example, a base of 500 gives 490 and 550, with
        // the early amount preselected as the final amount.
        int billAmount = Integer.parseInt(text(a, R.id.tvBaseBillAmmount));
        assertEquals("Early Payment : " + (billAmount - 10), text(a, R.id.checkboxEarlyPaymentAmount));
        assertEquals("Late Payment : " + (billAmount + 50), text(a, R.id.checkboxLatePaymentAmount));
        assertEquals(String.valueOf(billAmount - 10), text(a, R.id.tvFinalBillAmount));
        assertEquals("Pay Bill", text(a, R.id.tvProceed));
        String dueDate = text(a, R.id.tvBillDueDate);
        // The due date is read before paying so the receipt can be compared with it; choosing the
        // late option makes the final amount base plus 50.
        click(a, R.id.checkboxLatePaymentAmount);
        assertEquals(String.valueOf(billAmount + 50), text(a, R.id.tvFinalBillAmount));

        tap(a, R.id.buttonProceed);
        Dialog receipt = lastDialog();
        assertEquals("SUCCESS", text(receipt, R.id.tvStatus));
        assertEquals("Mahanagar Gas", text(receipt, R.id.tvBillerName));
        assertEquals("210000123456", text(receipt, R.id.tvCustomer_Number));
        assertEquals(dueDate, text(receipt, R.id.tvDue_Date));
        // The late amount is debited from the 5000 the test expects retailer1 to hold. The stub
        // records one payment, whose transaction id the receipt must show.
        assertEquals(5000.0 - (billAmount + 50), server.backend.balance("retailer1"), 0.001);
        Backend.BillPayment row = server.backend.billPayments.get(0);
        assertEquals("BBPS Mahanagar Gas 210000123456", row.kind + " " + row.operator + " " + row.consumerNumber);
        assertEquals(row.transactionId, text(receipt, R.id.tvTransactionId));
        // Closing the receipt hides the bill details, restores Fetch Bill and removes every built
        // input field.
        receipt.findViewById(R.id.btnOk).performClick();
        assertFalse(receipt.isShowing());
        assertEquals("Fetch Bill", text(a, R.id.tvProceed));
        assertFalse(visible(a, R.id.lCustomerBillDetails));
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.inputLayoutContainer)).getChildCount());

        // The next bill with early and late amounts starts at the early one again.
        fetch(a, "Gas", "Mahanagar Gas", "210000654321");
        assertTrue(((RadioButton) a.findViewById(R.id.checkboxEarlyPaymentAmount)).isChecked());
        assertEquals(text(a, R.id.checkboxEarlyPaymentAmount), "Early Payment : " + text(a, R.id.tvFinalBillAmount));
    }

    @Test
    public void checksAndRefusedReplies() {
        // paid() files this under retailer1's member id, even though retailer3 logs in below and
        // later expects no bill due for 123456.
        paid("BBPS", "BESCOM", "123456", 500, "SUCCESS");
        storeLogin("retailer3", "Retailer");
        BBPSActivity a = open(BBPSActivity.class);
        // Each attempt with a missing input yields one message, in the order category, biller,
        // Customer ID, valid Customer ID.
        click(a, R.id.buttonProceed);
        assertEquals("Please select biller category", message());
        pick(a, R.id.spinnerCategory, "Electricity");
        click(a, R.id.buttonProceed);
        assertEquals("Please select biller name", message());
        pick(a, R.id.spinnerBillerName, "BESCOM");
        click(a, R.id.buttonProceed);
        assertEquals("Please enter Customer ID", message());
        field(a, 0).setText("1234");
        click(a, R.id.buttonProceed);
        assertEquals("Please enter valid Customer ID", message());
        // After the invalid-ID message, focus is left on the offending field.
        assertTrue(field(a, 0).hasFocus());
        field(a, 0).setText("123456");
        click(a, R.id.buttonProceed);
        assertEquals("No bill is due for 123456.", message());

        // An editable bill: the amount typed is checked, and the server refuses more than the balance.
        pick(a, R.id.spinnerCategory, "Broadband Postpaid");
        pick(a, R.id.spinnerBillerName, "Airtel Broadband");
        field(a, 0).setText("0261234567");
        field(a, 1).setText("amit@example.com");
        tap(a, R.id.buttonProceed);
        assertEquals("You may pay part of the bill amount.", text(a, R.id.tvFinalBillEditableMsg));
        click(a, R.id.btnEditFinalBill);
        // Editing opens etFinalBill prefilled with the current final amount; zero is refused on
        // the screen before any call is made.
        assertEquals(text(a, R.id.tvFinalBillAmount), text(a, R.id.etFinalBill));
        type(a, R.id.etFinalBill, "0");
        click(a, R.id.buttonProceed);
        assertEquals("Please enter valid amount", message());
        type(a, R.id.etFinalBill, "900.50");
        click(a, R.id.buttonProceed);
        // 900.50 exceeds retailer3's balance of 800. The server refuses, the balance stays 800,
        // and the payment list still holds only the seeded row.
        assertEquals("Insufficient balance. Your balance is Rs 800.00.", message());
        assertEquals(800.0, server.backend.balance("retailer3"), 0.001);
        assertEquals(1, server.backend.billPayments.size());
        // Confirming the refusal resets the screen to Fetch Bill with the details hidden.
        press(YES);
        assertEquals("Fetch Bill", text(a, R.id.tvProceed));
        assertFalse(visible(a, R.id.lCustomerBillDetails));
        fetch(a, "Gas", "Mahanagar Gas", "210000123456");
        // A non-editable bill leaves the editable message empty, so the previous bill's message
        // does not carry over.
        assertEquals("", text(a, R.id.tvFinalBillEditableMsg));
    }
}
