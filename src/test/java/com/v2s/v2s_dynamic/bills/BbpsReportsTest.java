/*
 * Drives the BBPS report screen against seeded payments. Only rows of kind BBPS appear, and they
 * are listed latest first. The list narrows by a consumer-number search and by the status spinner,
 * and the two filters combine. The second test covers the search field's checks and a reply that
 * fails because the stored token was superseded.
 */
package com.v2s.v2s_dynamic.bills;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.BBPSReportsActivity;

import org.junit.Test;

/** The BBPS report from its dashboard tile: the user's payments, searched by consumer number and by status. */
public class BbpsReportsTest extends BillsTestBase {

    @Test
    public void paymentsListedAndSearched() {
        // Two BBPS records and one ELECTRICITY record are seeded; leaving out the electricity one
        // gives the expected count of 2.
        paid("BBPS", "BESCOM", "123456", 640, "SUCCESS");
        paid("BBPS", "LIC of India", "PL12345678", 1500, "FAILURE");
        paid("ELECTRICITY", "UGVCL", "11122233344", 300, "SUCCESS");
        storeLogin("retailer1", "Retailer");
        BBPSReportsActivity a = fromTile("BBPS Reports", BBPSReportsActivity.class);
        assertEquals(2, rows(a, R.id.listElectricityReport));
        // Row 0 is the FAILURE bill seeded second, so rows run latest first. Its status is drawn
        // in Color.RED, while row 1's SUCCESS uses #31B404 and its amount 640 shows as 640.00.
        assertEquals("PL12345678", rowText(a, R.id.listElectricityReport, 0, R.id.tvCaNumber));
        assertEquals(Color.RED, cell(a, R.id.listElectricityReport, 0, R.id.tvStatus).getCurrentTextColor());
        assertEquals("640.00", rowText(a, R.id.listElectricityReport, 1, R.id.tvBillAmount));
        assertEquals(Color.parseColor("#31B404"), cell(a, R.id.listElectricityReport, 1, R.id.tvStatus).getCurrentTextColor());

        type(a, R.id.etCaNumber, "123456");
        tap(a, R.id.buttonSearch);
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("BESCOM", rowText(a, R.id.listElectricityReport, 0, R.id.tvOperator));

        // The field is cleared before the status is picked, so the list filters on FAILURE alone.
        type(a, R.id.etCaNumber, "");
        pick(a, R.id.spinnerStatus, "FAILURE");
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("LIC of India", rowText(a, R.id.listElectricityReport, 0, R.id.tvOperator));

        // The status picked stays in force for a search by consumer number.
        paid("BBPS", "BESCOM", "123456", 200, "FAILURE");
        type(a, R.id.etCaNumber, "123456");
        tap(a, R.id.buttonSearch);
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("200.00", rowText(a, R.id.listElectricityReport, 0, R.id.tvBillAmount));
    }

    @Test
    public void checksAndFailedReplies() {
        storeLogin("retailer1", "Retailer");
        BBPSReportsActivity a = start(BBPSReportsActivity.class);
        // With nothing seeded, the screen reports an empty list as soon as it opens; the text must
        // match the app's wording exactly.
        assertEquals("You don not have any report yet. Please make a bill payment to see the reports.", message());
        click(a, R.id.buttonSearch);
        assertEquals("Please enter consumer number.", error(a, R.id.etCaNumber));
        // A four-digit number is rejected as invalid, unlike the six-digit one searched below.
        type(a, R.id.etCaNumber, "1234");
        click(a, R.id.buttonSearch);
        assertEquals("Please enter valid consumer number.", error(a, R.id.etCaNumber));

        // Logged in elsewhere since: the stored token is no longer the user's.
        server.backend.issueToken("retailer1");
        type(a, R.id.etCaNumber, "123456");
        click(a, R.id.buttonSearch);
        // The search goes out with the stale token, so the reply fails and the generic failure
        // text is shown.
        assertEquals("Failed - Unable to get list at the moment", message());
    }
}
