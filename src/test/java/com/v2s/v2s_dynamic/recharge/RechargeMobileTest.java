/*
 * Exercises mobile recharge in both modes of one screen: prepaid from the Prepaid tile and
 * postpaid bill payment from the Postpaid tile. A third test walks the form's checks, a declined
 * confirmation and an insufficient balance. Contacts is a content provider registered for the
 * contacts authority so that picking a contact returns a fixed number. The last test covers the
 * permission request and the pick result.
 */
package com.v2s.v2s_dynamic.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.RechargeHistoryActivity;
import com.v2s.v2s_dynamic.activities.RechargeMobileActivity;
import com.v2s.v2s_dynamic.stub.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Prepaid recharge and postpaid bill payment from the dashboard's tiles, and the number from contacts. */
public class RechargeMobileTest extends RechargeTestBase {

    @Test
    public void prepaidRechargeFromTheTile() {
        storeLogin("retailer1", "Retailer");
        RechargeMobileActivity a = fromTile("Prepaid", RechargeMobileActivity.class);
        assertEquals("Prepaid Recharge", title(a));
        pick(a, R.id.spinnerOperator, "Airtel");
        type(a, R.id.etNumber, "9876543210");
        // Picking Airtel retitles the plans link, and the customer info link reads "Best Offers"
        // on the prepaid screen.
        assertEquals("Plan For Airtel", text(a, R.id.tvViewPlans));
        assertEquals("Best Offers", text(a, R.id.tvViewCustomerInfo));
        type(a, R.id.etRechargeAmount, "149");
        assertTrue(recharge(a, "Are you sure for recharge of Rs 149 for 9876543210 (Airtel) ?")
                .startsWith("Recharge of Rs 149.00 to 9876543210 (Airtel) successful."));
        // 5000 minus 149 is 4851. After success the number field is cleared and the screen stays
        // open, unlike the data card and DTH screens.
        assertEquals(4851.0, server.backend.balance("retailer1"), 0.001);
        Backend.Recharge row = server.backend.recharges.get(0);
        assertEquals("9876543210 Prepaid Airtel SUCCESS", row.number + " " + row.opType + " " + row.operator + " " + row.status);
        assertEquals("", text(a, R.id.etNumber));

        RechargeHistoryActivity history = start(RechargeHistoryActivity.class);
        // The history screen opened right afterwards lists the new recharge first.
        assertEquals("9876543210 149.00 Airtel", rowText(history, R.id.listLedger, 0, R.id.tvMobile, R.id.tvBalance, R.id.tvProvider));
    }

    @Test
    public void postpaidBillPaymentFromTheTile() {
        storeLogin("retailer1", "Retailer");
        RechargeMobileActivity a = fromTile("Postpaid", RechargeMobileActivity.class);
        assertEquals("Postpaid Payment", title(a));
        // The same screen opened from the Postpaid tile changes its title and number hint, and the
        // plans link is hidden.
        assertEquals("Postpaid Number", ((TextView) a.findViewById(R.id.etNumber)).getHint().toString());
        pick(a, R.id.spinnerOperator, "Vi Postpaid");
        assertEquals("Vi Postpaid", text(a, R.id.spinnerOperator));
        type(a, R.id.etNumber, "9812345678");
        assertFalse(visible(a, R.id.tvViewPlans));
        type(a, R.id.etRechargeAmount, "650");
        assertTrue(recharge(a, "Are you sure for recharge of Rs 650 for 9812345678 (Vi Postpaid) ?")
                .startsWith("Recharge of Rs 650.00 to 9812345678 (Vi Postpaid) successful."));
        // 5000 minus 650 is 4350, and the row is stored with type Postpaid.
        assertEquals(4350.0, server.backend.balance("retailer1"), 0.001);
        Backend.Recharge row = server.backend.recharges.get(0);
        assertEquals("Postpaid Vi Postpaid", row.opType + " " + row.operator);
    }

    @Test
    public void checksAndAFailedRecharge() {
        storeLogin("retailer3", "Retailer");
        RechargeMobileActivity a = prepaidScreen();
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter mobile number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "98765");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid mobile number.", error(a, R.id.etNumber));
        type(a, R.id.etNumber, "9876543210");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter amount.", error(a, R.id.etRechargeAmount));
        type(a, R.id.etRechargeAmount, "10001");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid amount.", error(a, R.id.etRechargeAmount));
        // An eleven-digit amount is rejected by the same check as 10001.
        type(a, R.id.etRechargeAmount, "99999999999");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please enter valid amount.", error(a, R.id.etRechargeAmount));
        type(a, R.id.etRechargeAmount, "900");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Please select operator.", error(a, R.id.spinnerOperator));

        pick(a, R.id.spinnerOperator, "Jio");
        click(a, R.id.buttonProceedToRecharge);
        assertEquals("Are you sure for recharge of Rs 900 for 9876543210 (Jio) ?", message());
        // Declining the confirmation sends nothing, so the recharge below asks again before it is
        // refused.
        press(NO);
        assertEquals("Insufficient balance. Your balance is Rs 800.00.", recharge(a, null));
        assertEquals(800.0, server.backend.balance("retailer3"), 0.001);
        assertTrue(server.backend.recharges.isEmpty());
        // After the refusal the number is kept and the proceed button is enabled again, so the
        // user can retry.
        assertEquals("9876543210", text(a, R.id.etNumber));
        assertTrue(a.findViewById(R.id.buttonProceedToRecharge).isEnabled());
    }

    /** The contacts app's data: contact 7 has a mobile number, contact 8 only a home one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row added below holds a single value, so the projection must name exactly one
            // column, or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/contacts/")) {
                c.addRow(new Object[]{uri.getLastPathSegment()});
            } else if (uri.equals(Phone.CONTENT_URI) && selection.endsWith(" = " + Phone.TYPE_MOBILE) && args[0].equals("7")) {
                c.addRow(new Object[]{"+91 98765 43210"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void numberFromContacts() {
        storeLogin("retailer1", "Retailer");
        // The provider must be registered before the screen starts so that the pick result is
        // resolved against it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeMobileActivity a = prepaidScreen();
        ShadowActivity shadow = shadowOf(a);
        click(a, R.id.btnSelectContacts);
        // Without the contacts permission, the first tap only asks for READ_CONTACTS and does not
        // open the picker.
        assertEquals(Manifest.permission.READ_CONTACTS, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_PICK.equals(shadow.getNextStartedActivityForResult().intent.getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(a, R.id.btnSelectContacts);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Once the permission is granted, the picker is started with ACTION_PICK on the contacts
        // URI and request code 101.
        assertEquals(Intent.ACTION_PICK + " " + ContactsContract.Contacts.CONTENT_URI + " 101",
                picker.intent.getAction() + " " + picker.intent.getData() + " " + picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        // Contact 8 has no mobile number, so the number field stays empty.
        assertEquals("", text(a, R.id.etNumber));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Contact 7's "+91 98765 43210" lands as ten digits, with the country prefix and the
        // spaces removed.
        assertEquals("9876543210", text(a, R.id.etNumber));
    }
}
