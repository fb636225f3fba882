package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.stub.RdService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** AEPS reports of a date range, and settling a transaction to the wallet or the bank. */
public class AepsReportsTest extends AepsTestBase {

    /** retailer1 after two withdrawals today (Rs 500 and Rs 300), at the reports screen. */
    private static AepsReportsActivity reportsAfterTwoWithdrawals() {
        AepsActivity aeps = aepsScreen();
        RdService.install(aeps, RdService.MANTRA);
        withdraw(aeps, 1, "234567890123", "500");
        withdraw(aeps, 2, "234567890123", "300");
        assertEquals(2, server.backend.aepsTransactions.size());
        return open(AepsReportsActivity.class, tile("AEPS Reports"));
    }

    /** The list's row at the index, scrolled into view. */
    private static View row(AepsReportsActivity a, int index) {
        RecyclerView list = a.findViewById(R.id.listReports);
        list.scrollToPosition(index);
        waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String rowText(AepsReportsActivity a, int index, int... ids) {
        View row = row(a, index);
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        return b.toString();
    }

    /** Chooses the range in the date picker and confirms it. */
    private static void range(AepsReportsActivity a, LocalDate from, LocalDate to) {
        click(a, R.id.tvFilter);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        List<DatePicker> pickers = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), pickers);
        pickers.get(0).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        pickers.get(1).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idle();
    }

    private static void pickers(View v, List<DatePicker> into) {
        if (v instanceof DatePicker) into.add((DatePicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private static int rows(AepsReportsActivity a) {
        return ((RecyclerView) a.findViewById(R.id.listReports)).getAdapter().getItemCount();
    }

    @Test
    public void reportsOfADateRangeSettledToWalletAndBank() {
        AepsReportsActivity a = reportsAfterTwoWithdrawals();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(today + " - " + today, text(a, R.id.tvFilter));
        assertEquals(2, rows(a));
        long order = server.backend.aepsTransactions.get(1).orderId;
        assertEquals(order + " 9876543210 XXXXXXXX0123 300.0 1.2 SUCCESS Not settled",
                rowText(a, 0, R.id.tvOrderId, R.id.tvMobile, R.id.tvAadhaarNo, R.id.tvAmount, R.id.tvCommision,
                        R.id.tvTypeVal2, R.id.tvIsCredited));
        assertTrue(row(a, 0).findViewById(R.id.btnSettleWallet).isShown());

        range(a, LocalDate.now().minusDays(30), LocalDate.now().minusDays(1));
        assertEquals(0, rows(a));
        assertEquals("No reports found for these dates.", text(a, R.id.tvMessage));
        range(a, LocalDate.now().minusDays(1), LocalDate.now());
        assertEquals(2, rows(a));
        assertFalse(visible(a, R.id.tvMessage));

        row(a, 0).findViewById(R.id.btnSettleWallet).performClick();
        assertEquals("Rs 301.20 added to your wallet.", message());
        idle();
        assertEquals("Settled Wallet", rowText(a, 0, R.id.tvIsCredited, R.id.tvTypeText));
        assertFalse(row(a, 0).findViewById(R.id.btnSettleWallet).isShown());
        assertTrue(row(a, 0).findViewById(R.id.tvTypeVal).isShown());
        assertEquals(5301.20, server.backend.balance("retailer1"), 0.001);

        row(a, 1).findViewById(R.id.btnSettleToBank).performClick();
        assertEquals("Rs 502.00 will be sent to your State Bank of India account XXXXXXXX5678.", message());
        idle();
        assertEquals("Settled Bank", rowText(a, 1, R.id.tvIsCredited, R.id.tvTypeText));
        assertEquals("Bank", server.backend.aepsTransactions.get(0).settledType);
        assertEquals(0.0, server.backend.user("retailer1").aepsBalance, 0.001);
    }

    @Test
    public void amountSearchRefusedSettlementAndLogout() {
        AepsReportsActivity a = reportsAfterTwoWithdrawals();
        type(a, R.id.etAmount, "500");
        click(a, R.id.tvSearch);
        idle();
        assertEquals(1, rows(a));
        assertEquals("500.0", rowText(a, 0, R.id.tvAmount));

        server.backend.user("retailer1").bank = null;
        row(a, 0).findViewById(R.id.btnSettleToBank).performClick();
        assertEquals("Please add your bank account first.", message());
        idle();
        assertEquals("Not settled", rowText(a, 0, R.id.tvIsCredited));

        server.backend.issueToken("retailer1");
        click(a, R.id.tvSearch);
        idle();
        assertEquals(0, rows(a));
        assertEquals("You have been logged out. Please login again.", text(a, R.id.tvMessage));
    }
}
