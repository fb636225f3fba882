/*
 * Exercises the ledger screen for a distributor and for a retailer. Each test logs in and queues
 * one server call that writes a single ledger entry. It then opens the Ledger tile, picks a date
 * range and reads the range label and the list rows.
 */
package com.v2s.v2s_dynamic.funds;

import static org.junit.Assert.assertEquals;


import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.LedgerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The ledger of a date range chosen in the range picker. */
public class LedgerTest extends FundsTestBase {

    @Test
    public void entriesOfTheRangeAreListed() {
        storeLogin("dist1", "Distributor");
        // The queued 400 transfer is the only ledger entry, so its balance column shows dist1's
        // 25000 minus 400, which is 24600.
        serve("TransferAmountToMember", "username", "dist1", "TargetMobileNumber", "RT1003", "Amount", "400");
        LedgerActivity a = fromTile("Ledger", LedgerActivity.class);
        LocalDate today = LocalDate.now();
        range(today.minusDays(7), today);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // The label joins both ends of the chosen range in day/month/year form with " - " between
        // them.
        assertEquals(today.minusDays(7).format(day) + " - " + today.format(day), text(a, R.id.tvDateRange));
        assertEquals(1, rows(a, R.id.listLedger));
        // The row begins with the entry's own timestamp, read back from the backend, so the
        // expected line matches whatever second the transfer was written.
        String at = server.backend.ledger.get(0).at.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        assertEquals(at + " | Transfer to RT1003 Amit Joshi | 400.0 | 0.0 | 24600.0", line(a, R.id.listLedger, 0));
    }

    @Test
    public void rangeWithoutEntriesShowsTheServersMessage() {
        storeLogin("retailer1", "Retailer");
        LocalDate yesterday = LocalDate.now().minusDays(1);
        serve("Do_Transaction", "username", "retailer1", "OpType", "Prepaid", "OpCode", "JIO", "MobileNumber", "9876500000", "Amount", "239");
        LedgerActivity a = fromTile("Ledger", LedgerActivity.class);
        // Yesterday holds no entries, because the recharge was queued to happen today, so the
        // server's message appears instead of rows.
        range(yesterday, yesterday);
        assertEquals("No ledger entries in this period.", message());
        // The message dialog is dismissed before the range filter is opened again for the second
        // pick.
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.btnDateRangeFilerLedger);
        range(LocalDate.now(), LocalDate.now());
        assertEquals(1, rows(a, R.id.listLedger));
        // The timestamp pattern is 19 characters and the separator adds 3, so substring(22) drops
        // both. The balance column is retailer1's 5000 minus 239, which is 4761.
        assertEquals("Prepaid recharge Jio 9876500000 (order 100001) | 239.0 | 0.0 | 4761.0",
                line(a, R.id.listLedger, 0).substring(22));
    }
}
