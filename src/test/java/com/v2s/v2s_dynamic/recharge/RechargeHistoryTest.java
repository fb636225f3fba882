/*
 * Exercises the recharge history screen. Rows are seeded straight into the stub backend, then the
 * test reads the list, filters by status, searches by order id or mobile, and lodges a complaint.
 * The list loads from server calls, so each change is followed by a wait for the expected row
 * count or content. A second test covers an empty search, a complaint on a recharge that already
 * has one, and a filter with no data.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.View;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeHistoryActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

/** Recharge history from its tile: the list, the status filter, the search and a complaint. */
public class RechargeHistoryTest extends RechargeTestBase {

    /**
     * Builds a backend recharge with a fixed operator, type, amount and timestamp, and derives the
     * transaction id by prefixing "OP" to the order id. It is added to the backend's list before
     * the screen is opened, so the first load includes it.
     */
    private static Backend.Recharge recharge(long orderId, String memberId, String number, String status, String refundDate) {
        Backend.Recharge x = new Backend.Recharge();
        x.orderId = orderId;
        x.memberId = memberId;
        x.number = number;
        x.operator = "Airtel";
        x.opType = "Prepaid";
        x.amount = 199;
        x.status = status;
        x.transId = "OP" + orderId;
        x.refundDate = refundDate;
        x.at = LocalDateTime.of(2024, 5, 2, 10, 30);
        server.backend.recharges.add(x);
        return x;
    }

    @Test
    public void listFilterSearchAndComplaint() {
        storeLogin("retailer1", "Retailer");
        Backend.Recharge done = recharge(500001, "RT1001", "9876543210", "SUCCESS", null);
        recharge(500002, "RT1001", "9812345678", "FAILURE", "03/05/2024");
        recharge(500003, "RT1002", "9800011111", "SUCCESS", null);
        RechargeHistoryActivity a = fromTile("Recharge Reports", RechargeHistoryActivity.class);
        assertEquals("Recharge History", title(a));
        // Only the two RT1001 rows belong to retailer1, so the RT1002 row never appears and the
        // list settles at two.
        waitFor(() -> rows(a, R.id.listLedger) == 2);
        assertEquals("02/05/2024 10:30:00 9812345678 199.00 500002 Airtel Prepaid App FAILURE 03/05/2024 OP500002",
                rowText(a, R.id.listLedger, 0, R.id.tvDate, R.id.tvMobile, R.id.tvBalance, R.id.tvOrderId, R.id.tvProvider,
                        R.id.tvType, R.id.tvVia, R.id.tvStatus, R.id.tvRefundDate, R.id.tvTransactionId));
        // A FAILURE status is drawn in red, and that row hides the complaint button.
        assertEquals(Color.parseColor("#DF0101"), cell(a, R.id.listLedger, 0, R.id.tvStatus).getCurrentTextColor());
        assertFalse(row(a, R.id.listLedger, 0).findViewById(R.id.btnPlaceComplain).getVisibility() == View.VISIBLE);
        // A recharge with no refund date shows "N/A" in that column.
        assertEquals("SUCCESS N/A", rowText(a, R.id.listLedger, 1, R.id.tvStatus, R.id.tvRefundDate));

        pick(a, R.id.spinnerRechargeStatus, "SUCCESS");
        waitFor(() -> rows(a, R.id.listLedger) == 1);
        assertEquals("9876543210 SUCCESS", rowText(a, R.id.listLedger, 0, R.id.tvMobile, R.id.tvStatus));

        type(a, R.id.etTransactionId, "500002");
        click(a, R.id.buttonSearch);
        // The wait also checks the order id, because the row count is already one from the status
        // filter before the search reply arrives.
        waitFor(() -> rows(a, R.id.listLedger) == 1 && rowText(a, R.id.listLedger, 0, R.id.tvOrderId).equals("500002"));
        type(a, R.id.etTransactionId, "9876543210");
        click(a, R.id.buttonSearch);
        waitFor(() -> rowText(a, R.id.listLedger, 0, R.id.tvMobile).equals("9876543210"));

        row(a, R.id.listLedger, 0).findViewById(R.id.btnPlaceComplain).performClick();
        assertEquals("Success - Your complain has been received. We will get back to you shortly.", message());
        // Lodging the complaint marks the backend row Open, which is what makes a second complaint
        // fail in the next test.
        assertEquals("Open", done.complaint);
    }

    @Test
    public void emptySearchNoRowsAndARepeatedComplaint() {
        storeLogin("retailer1", "Retailer");
        recharge(500001, "RT1001", "9876543210", "SUCCESS", null).complaint = "Open";
        RechargeHistoryActivity a = start(RechargeHistoryActivity.class);
        waitFor(() -> rows(a, R.id.listLedger) == 1);
        click(a, R.id.buttonSearch);
        // An empty search field raises a field error and leaves the list as it was.
        assertEquals("Please enter Mobile No / Order Id.", error(a, R.id.etTransactionId));

        row(a, R.id.listLedger, 0).findViewById(R.id.btnPlaceComplain).performClick();
        assertEquals("Failed - Unable to lodge complain at this moment. Please try again later.", message());
        ShadowDialog.getLatestDialog().dismiss();

        pick(a, R.id.spinnerRechargeStatus, "ROLLBACK");
        // A status with no matching rows shows the server's message, and the earlier row stays in
        // the list.
        assertEquals("Failed - No data available.", message());
        assertEquals(1, rows(a, R.id.listLedger));
    }
}
