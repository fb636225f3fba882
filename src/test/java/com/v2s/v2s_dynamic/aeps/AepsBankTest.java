/*
 * Opens the AEPS Bank tile as a stored retailer login and checks the settlement bank form against
 * the backend's user record. retailer1 has an account on file and sees it read-only, while
 * retailer2 has none and fills the form in. fields joins the four text fields with "|" so a whole
 * form state is compared in one assertion; an empty form reads "|||".
 */
package com.v2s.v2s_dynamic.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;

/** The settlement bank account of the AEPS Bank tile: shown when on file, else added. */
public class AepsBankTest extends AepsTestBase {

    private static AepsAddUpdateBankActivity bankScreen(String retailer) {
        // The retailer's login is stored first, then the AEPS Bank tile is followed to the
        // activity it opens.
        storeLogin(retailer, "Retailer");
        return fromTile("AEPS Bank", AepsAddUpdateBankActivity.class);
    }

    private static String fields(AepsAddUpdateBankActivity a) {
        return String.join("|", text(a, R.id.etBankName), text(a, R.id.etAccountNumber), text(a, R.id.etIfsc), text(a, R.id.etNameAccount));
    }

    @Test
    public void accountOnFileIsShownReadOnly() {
        AepsAddUpdateBankActivity a = bankScreen("retailer1");
        assertEquals("State Bank of India|30012345678|SBIN0001234|Ravi Kumar", fields(a));
        // With an account on file the fields are locked and the proceed button is hidden.
        assertFalse(a.findViewById(R.id.etIfsc).isEnabled());
        assertTrue(((RadioButton) a.findViewById(R.id.rbSavings)).isChecked());
        assertFalse(visible(a, R.id.buttonProceed));
    }

    @Test
    public void newAccountSaved() {
        AepsAddUpdateBankActivity a = bankScreen("retailer2");
        assertEquals("|||", fields(a));
        type(a, R.id.etBankName, "Bank of Baroda");
        type(a, R.id.etAccountNumber, "88020100011223");
        // The IFSC is typed in lower case and is stored in upper case, as the backend check below
        // shows.
        type(a, R.id.etIfsc, "barb0anandx");
        type(a, R.id.etNameAccount, "Sita Mobiles");
        click(a, R.id.rbCurrent);
        click(a, R.id.tvProceed);
        assertEquals("Your bank is added successfully.", message());
        assertFalse(a.isFinishing());
        // The activity finishes only once the success dialog is confirmed.
        press(YES);
        assertTrue(a.isFinishing());
        Backend.Bank b = server.backend.user("retailer2").bank;
        assertEquals("Bank of Baroda 88020100011223 BARB0ANANDX Sita Mobiles Current",
                String.join(" ", b.name, b.accountNo, b.ifsc, b.accountName, b.accountType));
    }

    @Test
    public void formChecksAndALogoutOnSave() {
        AepsAddUpdateBankActivity a = bankScreen("retailer2");
        // Each row gives a field's id name, the text to type and the expected error, or null to
        // type a good value and move on. Earlier good values stay typed, so each click reports the
        // first field still failing. For IFSC, BAR0ANAND12 and the ten-character BARB0ANAND are
        // both refused, while BARB0ANANDX passes.
        String[][] steps = {
                {"etBankName", " ", "Please enter Bank Name."},
                {"etBankName", "Bank of Baroda", null},
                {"etAccountNumber", "", "Please enter account number."},
                {"etAccountNumber", "12345", "Please enter valid account number."},
                {"etAccountNumber", "88020100011223", null},
                {"etIfsc", "", "Please enter IFSC code."},
                {"etIfsc", "BAR0ANAND12", "Please enter valid IFSC code."},
                {"etIfsc", "BARB0ANAND", "Please enter valid IFSC code."},
                {"etIfsc", "BARB0ANANDX", null},
                {"etNameAccount", "Sit", "Please enter valid name."},
                {"etNameAccount", "Sita Mobiles", null},
        };
        for (String[] step : steps) {
            // The id is looked up by its name so that the table can hold plain strings.
            int field = a.getResources().getIdentifier(step[0], "id", a.getPackageName());
            type(a, field, step[1]);
            if (step[2] == null) continue;
            click(a, R.id.tvProceed);
            assertEquals(step[2], error(a, field));
        }
        // None of the failing attempts reached the backend.
        assertNull(server.backend.user("retailer2").bank);

        // Issuing a fresh token leaves the app's stored one stale. The save is refused, the stored
        // token is cleared and the domain screen opens.
        server.backend.issueToken("retailer2");
        click(a, R.id.tvProceed);
        assertEquals("Unable to add your bank is. Pleae try again", message());
        assertEquals(AskDomainNameActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("", prefs().getString("ACCESS_TOKEN"));
        assertNull(server.backend.user("retailer2").bank);
    }
}
