package com.v2s.v2s_dynamic.bills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppTestBase;
import com.v2s.v2s_dynamic.activities.RetailerDashboard;
import com.v2s.v2s_dynamic.retrofit.LoadingDialog;
import com.v2s.v2s_dynamic.stub.Backend;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDateTime;

/** What the BBPS, electricity and commission tests share: tiles, drop-down picks, replies, paid bills. */
abstract class BillsTestBase extends AppTestBase {

    /** Taps the Retailer dashboard's tile with the label and starts the screen it opens, its first reply in. */
    static <T extends Activity> T fromTile(String label, Class<T> screen) {
        RetailerDashboard d = start(RetailerDashboard.class);
        settle();
        AdapterView<?> grid = d.findViewById(R.id.gridview);
        int position = 0;
        while (!d.dashboardItems[position].getName().equals(label)) position++;
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent next = nextStarted(d);
        T a = start(screen, next);
        settle();
        return a;
    }

    /** Waits until no request's progress dialog shows: the replies have been handled. */
    static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof LoadingDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** The message of the dialog that followed the progress dialog. */
    static String message() {
        settle();
        return dialogText();
    }

    /** Taps OK on the dialog shown last. */
    static void answerOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drop-down and taps its row with the text. */
    static void pick(Activity a, int spinnerId, String text) {
        AutoCompleteTextView spinner = a.findViewById(spinnerId);
        ListAdapter items = spinner.getAdapter();
        int position = 0;
        while (!items.getItem(position).toString().equals(text)) position++;
        spinner.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ((ListPopupWindow) popup.get(spinner)).performItemClick(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at the position, the list laid out afresh. */
    static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView cell(Activity a, int listId, int position, int id) {
        return row(a, listId, position).findViewById(id);
    }

    static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** A bill payment the stub has on record, as its payment endpoints leave one. */
    static void paid(String kind, String operator, String consumer, double amount, String status) {
        Backend.BillPayment p = new Backend.BillPayment();
        p.orderId = 900000 + server.backend.billPayments.size();
        p.memberId = server.backend.user("retailer1").memberId;
        p.kind = kind;
        p.operator = operator;
        p.consumerNumber = consumer;
        p.amount = amount;
        p.status = status;
        p.transactionId = "TX" + p.orderId;
        p.at = LocalDateTime.now();
        server.backend.billPayments.add(p);
    }
}
