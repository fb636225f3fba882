/*
 * Tests fund requests. The user picks who receives the request, which loads that party's banks,
 * then a payment mode, bank, amount, date, reference and remark. On success the stub records a
 * Pending request and the screen finishes, and the fund report tile then lists it. Other tests
 * cover the field errors in their fixed order, an empty history, a superseded login, and a sponsor
 * with no banks, where the payer's own bank details are asked for and a reused reference number is
 * refused.
 */
package com.v2s.v2s_dynamic.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.AutoCompleteTextView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.FundReportsActivity;
import com.v2s.v2s_dynamic.activities.FundRequestActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Fund requests to the sponsor or the admin, and their history. */
public class FundRequestTest extends FundsTestBase {

    /**
     * Payment dates are shown and stored as day/month/year.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Opens the payment date picker, sets the day that many days back and confirms; returns the earliest day offered. */
    private static LocalDate pickDate(FundRequestActivity a, int daysBack) {
        click(a, R.id.btnSelectDate);
        // Runs queued main-thread work, so the dialog opened by the click exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(daysBack);
        // DatePicker months are zero-based, so the month value is lowered by one; 15 March is set
        // as (year, 2, 15).
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        press(d, YES);
        // The picker's minimum comes in epoch milliseconds and is turned into a date in the
        // device's zone for comparison.
        return Instant.ofEpochMilli(d.getDatePicker().getMinDate()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void fill(FundRequestActivity a, String amount, String ref, String remark) {
        // Fills everything after the recipient and bank with today's date; callers pick those two
        // first. It also sets the mode to BY IMPS, replacing any mode chosen earlier.
        pick(a, R.id.spinnerPaymentMode, "BY IMPS");
        type(a, R.id.etDepositAmount, amount);
        pickDate(a, 0);
        type(a, R.id.etRefNumber, ref);
        type(a, R.id.etRemarks, remark);
    }

    @Test
    public void requestToTheSponsorIsRecordedAndListed() {
        storeLogin("retailer1", "Retailer");
        FundRequestActivity a = fromTile("Request Fund", FundRequestActivity.class);
        // Choosing Distributor loads the sponsor's banks, each entry reading bank name - account
        // number.
        pick(a, R.id.spinnerRequestPlacedTo, "Distributor");
        pick(a, R.id.spinnerBanks, "ICICI Bank - 001201556677");
        tap(a, R.id.btnBankDetails);
        Dialog bank = lastDialog();
        assertEquals("Bank Name : ICICI Bank", text(bank, R.id.tvBankName));
        assertEquals("IFSC : ICIC0000012 | A/C Number : 001201556677 | A/C Holder : Dev Patel",
                text(bank, R.id.tvBankIfsc) + " | " + text(bank, R.id.tvAccNumber) + " | " + text(bank, R.id.tvAccHolder));
        bank.findViewById(R.id.dialogButtonOK).performClick();
        fill(a, "5000", "IMPS778899", "Paid at branch");
        tap(a, R.id.buttonProceed);
        // The stub's first receipt id is 100001, and the amount is shown with two decimals.
        assertEquals("Fund request of Rs 5000.00 placed. Receipt ID 100001.", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Backend.FundRequest f = server.backend.fundRequests.get(0);
        // The stored record holds member id, payer type, bank id, payer bank, mode, reference,
        // remark, status and payment date. The date is today because fill picks zero days back.
        assertEquals("RT1001 Distributor 32 ICICI Bank BY IMPS IMPS778899 Paid at branch Pending " + LocalDate.now().format(DAY),
                f.memberId + " " + f.payerType + " " + f.bankId + " " + f.payerBank + " " + f.payMode + " " + f.refNo + " "
                        + f.remark + " " + f.status + " " + f.paymentDate);

        FundReportsActivity r = fromTile("Fund Reports", FundReportsActivity.class);
        assertEquals(1, rows(r, R.id.listFundReports));
        // The row's texts are read in layout order. The request time comes from the stored record,
        // and an empty text sits between it and the remark.
        String requested = f.at.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        assertEquals("100001 | Distributor | ICICI Bank | 001201556677 | BY IMPS | 5000.0 | " + requested + " |  | Paid at branch | Pending",
                line(r, R.id.listFundReports, 0));
    }

    @Test
    public void emptyHistoryAndForcedLogout() {
        storeLogin("retailer2", "Retailer");
        FundReportsActivity r = fromTile("Fund Reports", FundReportsActivity.class);
        // A user with no fund history gets a no-data message and the empty-list label.
        assertEquals("No data available.", message());
        assertTrue(visible(r, R.id.tvNoData));
        // A new token for retailer2 makes the stored one stale, so reopening the report fails and
        // a toast asks for a fresh login.
        server.backend.issueToken("retailer2");
        r = open(FundReportsActivity.class);
        assertEquals("Unable to get response from server. Please try later.", message());
        assertEquals("Duplicate login attempt / Session expired. \n Please try to re-login with single device only.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldMessagesInOrder() {
        storeLogin("retailer1", "Retailer");
        FundRequestActivity a = fromTile("Request Fund", FundRequestActivity.class);
        // Each tap stops at the first missing field, in the order recipient, payment mode, bank,
        // amount, date, reference, remark.
        tap(a, R.id.buttonProceed);
        assertEquals("Please select from options.", error(a, R.id.spinnerRequestPlacedTo));
        pick(a, R.id.spinnerRequestPlacedTo, "Admin");
        AutoCompleteTextView banks = a.findViewById(R.id.spinnerBanks);
        // The Admin's banks load once the recipient is picked. Asking for details before choosing
        // one shows a message dialog, dismissed here before the next tap.
        assertEquals("HDFC Bank - 50200012345678", banks.getAdapter().getItem(0));
        tap(a, R.id.btnBankDetails);
        assertEquals("Please select a bank first", message());
        ShadowDialog.getLatestDialog().dismiss();
        tap(a, R.id.buttonProceed);
        assertEquals("Please select from options.", error(a, R.id.spinnerPaymentMode));
        pick(a, R.id.spinnerPaymentMode, "BY CHEQUE");
        tap(a, R.id.buttonProceed);
        assertEquals("Please select from options.", error(a, R.id.spinnerBanks));
        pick(a, R.id.spinnerBanks, "HDFC Bank - 50200012345678");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter deposit amount.", error(a, R.id.etDepositAmount));
        type(a, R.id.etDepositAmount, "0");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter valid deposit amount.", error(a, R.id.etDepositAmount));
        type(a, R.id.etDepositAmount, "1500");
        tap(a, R.id.buttonProceed);
        assertEquals("Please select payment date.", error(a, R.id.etSelectDate));
        // The picker's minimum is three days back, so that day can be picked and the field shows
        // it as dd/MM/yyyy.
        assertEquals(LocalDate.now().minusDays(3), pickDate(a, 3));
        assertEquals(LocalDate.now().minusDays(3).format(DAY), text(a, R.id.etSelectDate));
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter ref number.", error(a, R.id.etRefNumber));
        type(a, R.id.etRefNumber, "CHQ0012");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter remark.", error(a, R.id.etRemarks));
        // Nothing reaches the stub while any field is missing.
        assertTrue(server.backend.fundRequests.isEmpty());
    }

    @Test
    public void sponsorWithoutBanksAsksForThePayerBankAndDuplicateRefIsRefused() {
        // Emptying the sponsor's bank list makes the screen ask for the payer's bank by hand.
        server.backend.user("dist1").banks.clear();
        storeLogin("retailer1", "Retailer");
        // An earlier request with reference CASH01 is placed from another device, to the Admin and
        // for another amount, yet the screen's request with that reference is still refused.
        serve("FUND_REQUEST_Place", "Amount", "100", "Pay_Mode", "BY IMPS", "Payer_Type", "Admin", "RefNo", "CASH01");
        FundRequestActivity a = fromTile("Request Fund", FundRequestActivity.class);
        pick(a, R.id.spinnerRequestPlacedTo, "Distributor");
        assertTrue(visible(a, R.id.bankDetailsManual));
        assertFalse(visible(a, R.id.spinnerBanks));
        pick(a, R.id.spinnerPaymentMode, "BY CASH IN BANK");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter bank name.", error(a, R.id.etBankName));
        type(a, R.id.etBankName, "State Bank of India");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter bank branch.", error(a, R.id.etBankBranch));
        type(a, R.id.etBankBranch, "Vadodara");
        tap(a, R.id.buttonProceed);
        assertEquals("Please enter payer a/c number.", error(a, R.id.etPayerAccount));
        type(a, R.id.etPayerAccount, "30012345678");
        fill(a, "700", "CASH01", "Cash deposit");
        tap(a, R.id.buttonProceed);
        // The duplicate is refused with a toast and the screen stays open; a fresh reference then
        // goes through.
        assertEquals("A request with reference number CASH01 already exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, R.id.etRefNumber, "CASH02");
        tap(a, R.id.buttonProceed);
        assertTrue(a.isFinishing());
        // Index 1 because the served CASH01 request is index 0. With no sponsor bank chosen, the
        // bank id is empty, which leaves the trailing space.
        Backend.FundRequest f = server.backend.fundRequests.get(1);
        assertEquals("Distributor State Bank of India Vadodara 30012345678 ",
                f.payerType + " " + f.payerBank + " " + f.payerBranch + " " + f.payerAccount + " " + f.bankId);
    }
}
