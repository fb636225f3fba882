/*
 * Exercises a distributor's member management. The tests search its members with each filter, add
 * a retailer, and edit an existing one. search fills the three search fields and taps search. fill
 * types into fields named by their resource id names. The stub backend is read afterwards to
 * confirm what was stored, and the edit test feeds the edit screen's result back so the list
 * reloads.
 */
package com.v2s.v2s_dynamic.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;


import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.members.AddUpdateMemberActivity;
import com.v2s.v2s_dynamic.activities.members.ManageMemberActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;

/** A distributor finds, adds and updates the members below it. */
public class MembersTest extends FundsTestBase {

    private static ManageMemberActivity manage() {
        return fromTile("Manage Member", ManageMemberActivity.class);
    }

    /**
     * All three fields are typed every time, so passing empty strings clears the filters left by
     * an earlier search.
     */
    private static void search(ManageMemberActivity a, String memberId, String mobile, String userId) {
        type(a, R.id.etChildMemberId, memberId);
        type(a, R.id.etMobile, mobile);
        type(a, R.id.etUserID, userId);
        tap(a, R.id.buttonSearchMember);
    }

    /**
     * The arguments come in pairs of a view id name and its text. Each name is resolved through
     * getIdentifier, so an odd count fails on the missing text at i + 1.
     */
    private static void fill(Activity a, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(a, a.getResources().getIdentifier(idsAndTexts[i], "id", a.getPackageName()), idsAndTexts[i + 1]);
        }
    }

    @Test
    public void searchByEachFilter() {
        storeLogin("dist1", "Distributor");
        ManageMemberActivity a = manage();
        search(a, "", "", "");
        // With no filter, dist1 sees its three retailers. The first row shows id, name, mobile,
        // type, joining date, status and the update action.
        assertEquals(3, rows(a, R.id.listMembers));
        assertEquals("RT1001 | Ravi Kumar | 9833000001 | Retailer | 01/01/2024 | Activate | View / Update", line(a, R.id.listMembers, 0));
        search(a, "", "9833000002", "");
        // The first 19 characters cover the member id, the separator and the ten-character name,
        // for example "RT1002 | Sita Verma".
        assertEquals("RT1002 | Sita Verma", line(a, R.id.listMembers, 0).substring(0, 19));
        search(a, "RT1003", "", "");
        assertEquals("RT1003 | Amit Joshi", line(a, R.id.listMembers, 0).substring(0, 19));
        search(a, "", "", "retailer1");
        assertEquals(1, rows(a, R.id.listMembers));
        search(a, "", "", "");
        // The user type spinner is set only after the text filters are cleared, and Retailer still
        // matches all three members.
        pick(a, R.id.spinnerUserType, "Retailer");
        tap(a, R.id.buttonSearchMember);
        assertEquals(3, rows(a, R.id.listMembers));
    }

    @Test
    public void searchMessages() {
        storeLogin("dist1", "Distributor");
        ManageMemberActivity a = manage();
        // A five-digit number fails the length check before the check on the first digit is
        // reached.
        search(a, "", "98330", "");
        assertEquals("Please enter valid number.", error(a, R.id.etMobile));
        search(a, "", "5833000001", "");
        assertEquals("Number should start with 6, 7, 8 or 9.", error(a, R.id.etMobile));
        // master1 is not among dist1's members, so the server's empty reply shows a message and no
        // rows.
        search(a, "", "", "master1");
        assertEquals("Sorry, No members found with the given parameters.", message());
    }

    @Test
    public void addedMemberIsCreatedAndListed() {
        storeLogin("dist1", "Distributor");
        AddUpdateMemberActivity a = fromTile("Add Member", AddUpdateMemberActivity.class);
        // The state and group come from spinners and the gender from a radio button, set just
        // below. The PAN is typed in lower case here on purpose.
        fill(a, "etFName", "Nisha", "etLName", "Rao", "etMobile", "9844000001", "etEmail", "nisha@example.com", "etAge", "31",
                "etCompany", "Rao Mobile", "etCity", "Pune", "etAddress", "3 FC Road", "etPanCard", "abcpr6789q",
                "etNameOnPan", "Nisha Rao", "etUserID", "nisha1", "etUserPassword", "Nisha@123");
        pick(a, R.id.spinnerState, "Maharashtra");
        pick(a, R.id.spinnerGroup, "Gold");
        ((RadioButton) a.findViewById(R.id.rbFemale)).setChecked(true);
        // The pin code field stays hidden while adding, but it is shown when editing later on.
        assertFalse(a.findViewById(R.id.etPinCode).isShown());
        tap(a, R.id.buttonAddMember);
        // The new member gets the next retailer id after RT1001 to RT1003, which is RT1004.
        // Answering yes on this dialog closes the screen.
        assertEquals("Retailer Nisha Rao added with member id RT1004.", message());
        press(YES);
        assertTrue(a.isFinishing());
        Backend.User u = server.backend.user("nisha1");
        // The backend keeps the PAN upper-cased and records DS1001 as sponsor and Activate as
        // status, none of which were typed on the form.
        assertEquals("RT1004 DS1001 Female Maharashtra Gold ABCPR6789Q Activate",
                u.memberId + " " + u.sponsor + " " + u.gender + " " + u.state + " " + u.group + " " + u.pan + " " + u.status);
        ManageMemberActivity m = manage();
        search(m, "", "", "nisha1");
        // The first 42 characters span id, name, mobile and type, which shows the new member is
        // found again by its user id.
        assertEquals("RT1004 | Nisha Rao | 9844000001 | Retailer", line(m, R.id.listMembers, 0).substring(0, 42));
    }

    @Test
    public void addMessagesInOrderAndRefusedMember() {
        storeLogin("dist1", "Distributor");
        AddUpdateMemberActivity a = fromTile("Add Member", AddUpdateMemberActivity.class);
        // Each row gives a field name, the error expected when the form is tapped with that field
        // still failing, and the value that then fixes it. A null value means a state is picked
        // from the spinner instead.
        String[][] steps = {
                {"etFName", "Please enter first name.", "Kiran"},
                {"etLName", "Please enter last name.", "Shah"},
                {"etMobile", "Please enter mobile number.", "98440"},
                {"etMobile", "Please enter valid mobile number.", "5844000002"},
                {"etMobile", "Number should start with 6, 7, 8 or 9.", "9833000001"},
                {"etEmail", "Please enter valid email Id.", "kiran@example.com"},
                {"etCompany", "Please enter company.", "Shah Stores"},
                {"spinnerState", "Please select state.", null},
                {"etCity", "Please enter city.", "Surat"},
                {"etAddress", "Please enter address.", "1 Main Road"},
                {"etUserID", "Please enter user Id.", "retailer1"},
                {"etUserPassword", "Please enter user password.", "Kiran@123"},
        };
        // Every tap must report the next field in order and move focus there; filling that field
        // lets the following tap move on to the next one.
        for (String[] step : steps) {
            tap(a, R.id.buttonAddMember);
            int id = a.getResources().getIdentifier(step[0], "id", a.getPackageName());
            assertEquals(step[1], error(a, id));
            assertTrue(step[0], a.findViewById(id).hasFocus());
            if (step[2] == null) pick(a, id, "Gujarat");
            else type(a, id, step[2]);
        }
        // Every field now passes locally, but user id retailer1 and mobile 9833000001 already
        // belong to members, so the server refuses and the screen stays open.
        tap(a, R.id.buttonAddMember);
        assertEquals("A member with this user id or mobile already exists.", message());
        assertFalse(a.isFinishing());
    }

    @Test
    public void updatedMemberIsSavedAndTheListReloads() {
        storeLogin("dist1", "Distributor");
        // The stored name has three words. The edit form splits it at the first space, so the last
        // name field receives "Devi Verma".
        server.backend.user("RT1002").name = "Sita Devi Verma";
        ManageMemberActivity m = manage();
        search(m, "", "9833000002", "");
        row(m, R.id.listMembers, 0).findViewById(R.id.btnViewUpdate).performClick();
        Intent open = nextStarted(m);
        // The update button's click starts the edit screen, and the intent it fired is reused
        // below to deliver the result.
        AddUpdateMemberActivity a = open(AddUpdateMemberActivity.class, open);
        assertEquals("Devi Verma", text(a, R.id.etLName));
        assertEquals("RT1002 Sita Devi Verma 9833000002 sita@example.com Gujarat Anand 388001",
                text(a, R.id.etChildMemberId) + " " + text(a, R.id.etFName) + " " + text(a, R.id.etLName) + " "
                        + text(a, R.id.etMobile) + " " + text(a, R.id.etEmail) + " " + text(a, R.id.spinnerState) + " "
                        + text(a, R.id.etCity) + " " + text(a, R.id.etPinCode));
        assertEquals("Sponser Id : DS1001 | Joining Date : 01/01/2024 | Proceed To Update",
                text(a, R.id.tvSponserId) + " | " + text(a, R.id.tvJoiningDate) + " | " + text(a, R.id.tvAddMember));
        assertTrue(((RadioButton) a.findViewById(R.id.rbFemale)).isChecked() && ((RadioButton) a.findViewById(R.id.rbActive)).isChecked());
        // When editing, the mobile field is disabled and the password field hidden, while the pin
        // code field becomes visible.
        assertFalse(a.findViewById(R.id.etMobile).isEnabled() || visible(a, R.id.etUserPassword));
        assertTrue(a.findViewById(R.id.etPinCode).isShown());
        type(a, R.id.etLName, "Sharma");
        ((RadioButton) a.findViewById(R.id.rbDeactive)).setChecked(true);
        tap(a, R.id.buttonAddMember);
        assertEquals("Member RT1002 updated.", message());
        press(YES);
        // Confirming the update sets RESULT_OK, and that code is what the manage screen receives
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Backend.User u = server.backend.user("RT1002");
        assertEquals("Sita Sharma Deactivate Gujarat Anand", u.name + " " + u.status + " " + u.state + " " + u.city);
        // The manage screen only reloads once it gets the edit screen's result. settle then lets
        // the reload finish before the row is read.
        shadowOf(m).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        settle();
        assertEquals("RT1002 | Sita Sharma | 9833000002 | Retailer | 01/01/2024 | Deactivate | View / Update",
                line(m, R.id.listMembers, 0));
    }
}
