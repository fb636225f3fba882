/*
 * Builds a report list from two real withdrawals made through the AEPS screen. It then filters
 * that list by date range and by amount, and settles rows either to the wallet or to the bank.
 * After each settlement the backend's transaction list, the retailer's aepsBalance and the wallet
 * balance are compared. Rows are listed newest first: row 0 is the Rs 300 withdrawal at index 1,
 * and row 1 is the Rs 500 one at index 0.
 */
package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.stub.RdService;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** AEPS reports of a date range, and settling a transaction to the wallet or the bank. */
public class AepsReportsTest extends AepsTestBase {

    private static final int LIST = R.id.listReports;

    /** retailer1 after two withdrawals today (Rs 500 and Rs 300), at the reports screen. */
    private static AepsReportsActivity reportsAfterTwoWithdrawals() {
        AepsActivity aeps = aepsScreen();
        // An RD service app has to be installed before the withdrawals, because each one asks it
        // for device info and a capture.
        RdService.install(aeps, RdService.MANTRA);
        withdraw(aeps, 1, "234567890123", "500");
        withdraw(aeps, 2, "234567890123", "300");
        assertEquals(2, server.backend.aepsTransactions.size());
        return fromTile("AEPS Reports", AepsReportsActivity.class);
    }

    @Test
    public void reportsOfADateRangeSettledToWalletAndBank() {
        AepsReportsActivity a = reportsAfterTwoWithdrawals();
        // The filter label shows the default range, today to today, in dd/MM/yyyy form.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(today + " - " + today, text(a, R.id.tvFilter));
        assertEquals(2, rows(a, LIST));
        long order = server.backend.aepsTransactions.get(1).orderId;
        // The Aadhaar number is masked down to its last four digits, and the commission on Rs 300
        // is 1.2.
        assertEquals(order + " 9876543210 XXXXXXXX0123 300.0 1.2 SUCCESS Not settled",
                rowText(a, LIST, 0, R.id.tvOrderId, R.id.tvMobile, R.id.tvAadhaarNo, R.id.tvAmount, R.id.tvCommision,
                        R.id.tvTypeVal2, R.id.tvIsCredited));
        assertTrue(row(a, LIST, 0).findViewById(R.id.btnSettleWallet).isShown());

        click(a, R.id.tvFilter);
        // A range ending yesterday holds neither of today's withdrawals and shows the empty
        // message. Widening the range to include today brings both rows back.
        range(LocalDate.now().minusDays(30), LocalDate.now().minusDays(1));
        assertEquals(0, rows(a, LIST));
        assertEquals("No reports found for these dates.", text(a, R.id.tvMessage));
        click(a, R.id.tvFilter);
        range(LocalDate.now().minusDays(1), LocalDate.now());
        assertEquals(2, rows(a, LIST));
        assertFalse(visible(a, R.id.tvMessage));

        row(a, LIST, 0).findViewById(R.id.btnSettleWallet).performClick();
        // Wallet settlement credits the amount plus the commission: 300 + 1.2 = 301.20.
        assertEquals("Rs 301.20 added to your wallet.", message());
        settle();
        assertEquals("Settled Wallet", rowText(a, LIST, 0, R.id.tvIsCredited, R.id.tvTypeText));
        assertFalse(row(a, LIST, 0).findViewById(R.id.btnSettleWallet).isShown());
        assertTrue(row(a, LIST, 0).findViewById(R.id.tvTypeVal).isShown());
        // The wallet ends at 5301.20, so it held 5000 before the credit.
        assertEquals(5301.20, server.backend.balance("retailer1"), 0.001);

        row(a, LIST, 1).findViewById(R.id.btnSettleToBank).performClick();
        // Bank settlement sends 500 + 2.0 = 502.00 to the account on file, whose number is masked
        // down to its last four digits.
        assertEquals("Rs 502.00 will be sent to your State Bank of India account XXXXXXXX5678.", message());
        settle();
        assertEquals("Settled Bank", rowText(a, LIST, 1, R.id.tvIsCredited, R.id.tvTypeText));
        assertEquals("Bank", server.backend.aepsTransactions.get(0).settledType);
        // The AEPS balance was 803.20 after both withdrawals, and 803.20 - 301.20 - 502.00 = 0.
        assertEquals(0.0, server.backend.user("retailer1").aepsBalance, 0.001);
    }

    @Test
    public void amountSearchRefusedSettlementAndLogout() {
        AepsReportsActivity a = reportsAfterTwoWithdrawals();
        type(a, R.id.etAmount, "500");
        // Searching for the amount 500 leaves only the Rs 500 row.
        tap(a, R.id.tvSearch);
        assertEquals(1, rows(a, LIST));
        assertEquals("500.0", rowText(a, LIST, 0, R.id.tvAmount));

        // With no bank on file, bank settlement is refused and the row stays not settled.
        server.backend.user("retailer1").bank = null;
        row(a, LIST, 0).findViewById(R.id.btnSettleToBank).performClick();
        assertEquals("Please add your bank account first.", message());
        settle();
        assertEquals("Not settled", rowText(a, LIST, 0, R.id.tvIsCredited));

        // Issuing a fresh token leaves the app's token stale, so the next search shows the
        // logged-out message instead of rows.
        server.backend.issueToken("retailer1");
        tap(a, R.id.tvSearch);
        assertEquals(0, rows(a, LIST));
        assertEquals("You have been logged out. Please login again.", text(a, R.id.tvMessage));
    }
}
