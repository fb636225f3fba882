package com.v2s.v2s_dynamic.funds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.DistributorDashboardActivity;
import com.v2s.v2s_dynamic.activities.LedgerActivity;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The ledger of a date range chosen in the range picker. */
public class LedgerTest extends FundsTestBase {

    /** Sets both days of the range picker shown last and confirms. */
    private static void range(LocalDate from, LocalDate to) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        ViewGroup pickers = (ViewGroup) scroll.getChildAt(0);
        ((DatePicker) pickers.getChildAt(1)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) pickers.getChildAt(3)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        replies();
    }

    @Test
    public void entriesOfTheRangeAreListed() {
        storeLogin("dist1", "Distributor");
        serve("TransferAmountToMember", "username", "dist1", "TargetMobileNumber", "RT1003", "Amount", "400");
        LedgerActivity a = fromTile(DistributorDashboardActivity.class, "Ledger", LedgerActivity.class);
        LocalDate today = LocalDate.now();
        range(today.minusDays(7), today);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        assertEquals(today.minusDays(7).format(day) + " - " + today.format(day), text(a, R.id.tvDateRange));
        assertEquals(1, rows(a, R.id.listLedger));
        String at = server.backend.ledger.get(0).at.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        assertEquals(at + " | Transfer to RT1003 Amit Joshi | 400.0 | 0.0 | 24600.0", row(a, R.id.listLedger, 0));
    }

    @Test
    public void rangeWithoutEntriesShowsTheServersMessage() {
        storeLogin("retailer1", "Retailer");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        serve("Do_Transaction", "username", "retailer1", "OpType", "Prepaid", "OpCode", "JIO", "MobileNumber", "9876500000", "Amount", "239");
        LedgerActivity a = fromTile(RetailerDashboard.class, "Ledger", LedgerActivity.class);
        range(yesterday, yesterday);
        assertEquals("No ledger entries in this period.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.btnDateRangeFilerLedger);
        range(LocalDate.now(), LocalDate.now());
        assertEquals(1, rows(a, R.id.listLedger));
        assertEquals("Prepaid recharge Jio 9876500000 (order 100001) | 239.0 | 0.0 | 4761.0",
                row(a, R.id.listLedger, 0).substring(22));
    }
}
