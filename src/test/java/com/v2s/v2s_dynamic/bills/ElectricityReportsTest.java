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
        paid("BBPS", "BESCOM", "123456", 640, "SUCCESS");
        storeLogin("retailer1", "Retailer");
        ElectricityReportsActivity a = fromTile("Electricity Reports", ElectricityReportsActivity.class);
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("1234", cell(a, R.id.listElectricityReport, 0, R.id.tvBillAmount).getText().toString());
        assertEquals("Electricity bill MSEDCL", cell(a, R.id.listElectricityReport, 0, R.id.tvDescription).getText().toString());
        assertEquals("N/A", cell(a, R.id.listElectricityReport, 0, R.id.tvRefundOn).getText().toString());
        assertEquals(Color.parseColor("#31B404"), cell(a, R.id.listElectricityReport, 0, R.id.tvStatus).getCurrentTextColor());

        paid("ELECTRICITY", "UGVCL", "11122233344", 300, "PENDING");
        type(a, R.id.etCaNumber, "11122");
        shadowOf(a).clickMenuItem(R.id.refresh);
        settle();
        assertEquals("", text(a, R.id.etCaNumber));
        assertEquals(2, rows(a, R.id.listElectricityReport));
        assertEquals("UGVCL", cell(a, R.id.listElectricityReport, 0, R.id.tvOperator).getText().toString());
        assertEquals(Color.parseColor("#FFFF00"), cell(a, R.id.listElectricityReport, 0, R.id.tvStatus).getCurrentTextColor());
    }

    @Test
    public void searchesAndFailedReply() {
        paid("ELECTRICITY", "MSEDCL", "170012345678", 1234, "SUCCESS");
        paid("ELECTRICITY", "UGVCL", "11122233344", 300, "PENDING");
        storeLogin("retailer1", "Retailer");
        ElectricityReportsActivity a = start(ElectricityReportsActivity.class);
        settle();
        click(a, R.id.buttonSearch);
        assertEquals("Please enter ca_number.", error(a, R.id.etCaNumber));
        type(a, R.id.etCaNumber, "1700");
        click(a, R.id.buttonSearch);
        assertEquals("Please enter valid ca_number.", error(a, R.id.etCaNumber));
        type(a, R.id.etCaNumber, "170012345678");
        click(a, R.id.buttonSearch);
        settle();
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("MSEDCL", cell(a, R.id.listElectricityReport, 0, R.id.tvOperator).getText().toString());
        type(a, R.id.etCaNumber, "");
        pick(a, R.id.spinnerStatus, "PENDING");
        settle();
        assertEquals(1, rows(a, R.id.listElectricityReport));
        assertEquals("UGVCL", cell(a, R.id.listElectricityReport, 0, R.id.tvOperator).getText().toString());

        // Logged in elsewhere since: the stored token is no longer the user's.
        server.backend.issueToken("retailer1");
        shadowOf(a).clickMenuItem(R.id.refresh);
        assertEquals("Failed - Unable to get list at the moment", message());
    }
}
