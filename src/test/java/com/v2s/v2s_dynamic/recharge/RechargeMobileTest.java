package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Prepaid recharge and postpaid bill payment from the dashboard's tiles. */
public class RechargeMobileTest extends RechargeTestBase {

    @Test
    public void prepaidRechargeFromTheTile() {
        storeLogin("retailer1", "Retailer");
        RechargeMobileActivity a = fromTile(RetailerDashboard.class, "Prepaid", RechargeMobileActivity.class);
        assertEquals("Prepaid Recharge", title(a));
        pick(a, R.id.spinnerOperator, 1);
        type(a, R.id.etNumber, "9876543210");
        type(a, R.id.etRechargeAmount, "149");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Are you sure for recharge of Rs 149 for 9876543210 (Airtel) ?", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialogText().startsWith("Recharge of Rs 149.00 to 9876543210 (Airtel) successful."));
        assertEquals(4851.0, server.backend.balance("retailer1"), 0.001);
        Backend.Recharge row = server.backend.recharges.get(0);
        assertEquals("9876543210 Prepaid Airtel SUCCESS", row.number + " " + row.opType + " " + row.operator + " " + row.status);
        assertEquals("", text(a, R.id.etNumber));
    }
}
