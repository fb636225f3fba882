/*
 * Exercises the electricity report against seeded payments. Only ELECTRICITY rows appear and
 * amounts show without decimals. The refresh menu item clears the search field and reloads the
 * list, picking up payments added since. The second test covers the search field's checks, the
 * search by consumer number, the status filter, and a failed reload after the token is superseded.
 */
package com.v2s.v2s_dynamic.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.electricity.ElectricityReportsActivity;

import org.junit.Test;

/** The electricity report from its dashboard tile: the list, refreshed from the menu, and its searches. */
public class ElectricityReportsTest extends BillsTestBase {

    @Test
    public void listRefreshedFromTheMenu() {
        paid("ELECTRICITY", "MSEDCL", "170012345678", 1234, "SUCCESS");
        // The BBPS record shows the list filtering by kind: one row, not two.
        paid("BBPS", "BESCOM", "123456", 640, "SUCCESS");
        storeLogin("retailer1", "Retailer");
        ElectricityReportsActivity a = fromTile("Electricity Reports", ElectricityReportsActivity.class);
        assertEquals(1, rows(a, R.id.listElectricityReport));
        // The amount appears as 1234 with no decimals, unlike the BBPS report's 640.00, and a row
        // with no refund shows N/A.
        assertEquals("1234", rowText(a, R.id.listElectricityReport, 0, R.id.tvBillAmount));
        assertEquals("Electricity bill MSEDCL", rowText(a, R.id.listElectricityReport, 0, R.id.tvDescription));
        assertEquals("N/A", rowText(a, R.id.listElectricityReport, 0, R.id.tvRefundOn));
        assertEquals(Color.parseColor("#31B404"), cell(a, R.id.listElectricityReport, 0, R.id.tvStatus).getCurrentTextColor());

        // Seeded after the screen loaded, so it appears only after a reload. The partial number
        // typed next is cleared by the refresh rather than filtering the result.
        paid("ELECTRICITY", "UGVCL", "11122233344", 300, "PENDING");
        type(a, R.id.etCaNumber, "11122");
        shadowOf(a).clickMenuItem(R.id.refresh);
        settle();
        assertEquals("", text(a, R.id.etCaNumber));
        assertEquals(2, rows(a, R.id.listElectricityReport));
        // The new PENDING row comes first and is coloured #FFFF00.
        assertEquals("UGVCL", rowText(a, R.id.listElectricityReport, 0, R.id.tvOperator));
        assertEquals(Color.parseColor("#FFFF00"), cell(a, R.id.listElectricityReport, 0, R.id.tvStatus).getCurrentTextColor());
    }

    @Test
    public void searchesAndFailedReply() {
        paid("ELECTRICITY", "MSEDCL", "170012345678", 1234, "SUCCESS");
        paid("ELECTRICITY", "UGVCL", "11122233344", 300, "PENDING");
        storeLogin("retailer1", "Retailer");
        ElectricityReportsActivity a = open(ElectricityReportsActivity.class);
        click(a, R.id.buttonSearch);
        // The messages name ca_number as written. Four digits are rejected as invalid, while the
        // full twelve-digit number is searched.
        assertEquals("Please enter ca_number.", error(a, R.id.etCaNumber));
        type(a, R.id.etCaNumber, "1700");
        click(a, R.id.buttonSearch);
        assertEquals("Please enter valid ca_number.", error(a, R.id.etCaNumber));
        type(a, R.id.etCaNumber, "170012345678");
        tap(a, R.id.buttonSearch);
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("MSEDCL", rowText(a, R.id.listElectricityReport, 0, R.id.tvOperator));
        // Cleared before the status pick, so only the PENDING filter applies.
        type(a, R.id.etCaNumber, "");
        pick(a, R.id.spinnerStatus, "PENDING");
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("UGVCL", rowText(a, R.id.listElectricityReport, 0, R.id.tvOperator));

        // Logged in elsewhere since: the stored token is no longer the user's.
        server.backend.issueToken("retailer1");
        shadowOf(a).clickMenuItem(R.id.refresh);
        // The failure message is read straight after the refresh, with no settle call in between.
        assertEquals("Failed - Unable to get list at the moment", message());
    }
}
