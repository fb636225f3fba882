/*
 * Lists AEPS transactions for a date range and lets the user settle rows that are not yet settled.
 * onCreate sets the range to today through onDateSet. onDateSet stores dateFrom and dateTo, shows
 * the range and calls fetchReports. The refresh button, every new range and every settle reply all
 * call fetchReports again, which sends the stored range and whatever amount is typed at that
 * moment. Both request kinds go through RetrofitRequest and are tagged with a RequestType, and
 * onRequestSuccess switches on that tag. The adapter reports settle taps through
 * ReportActionListener, and settle() turns each tap into a request for one order.
 */
package com.v2s.v2s_dynamic.aeps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.aeps.models.AepsReporstModel;
import com.v2s.v2s_dynamic.aeps.models.SettlementResponse;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.databinding.AepsReportsBinding;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

/**
 * AEPS transactions over a chosen date range, optionally of one amount. Rows not yet settled can
 * be settled to the wallet or to the bank.
 */
public class AepsReportsActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        AepsReportsAdapter.ReportActionListener {

    /**
     * Set in onCreate and used by every other method, so none of them may run before onCreate.
     */
    private AepsReportsBinding binding;
    /**
     * Built only in onDateSet. onCreate calls onDateSet before any request, so fetchReports has a
     * range from the first call on.
     */
    private String dateFrom, dateTo;

    /**
     * Clicks of the filter (date range) and search views, wired by the binding.
     */
    public class ActionHandler {

        /**
         * The picker opens with both ends on today. Because the activity is passed as the
         * listener, the chosen range comes back through onDateSet.
         */
        public void onDateClick() {
            Calendar now = Calendar.getInstance();
            DatePickerDialog dpd = DatePickerDialog.newInstance(AepsReportsActivity.this,
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            // getActionBarColor comes from BaseActivity. Color.parseColor throws
            // IllegalArgumentException if the string is not a colour it can parse.
            dpd.setAccentColor(Color.parseColor(getActionBarColor()));
            dpd.show(getFragmentManager(), "Datepickerdialog");
        }

        /**
         * Repeats the last query with the stored range. The amount field is read again, so an
         * edited amount takes effect.
         */
        public void onRefresh() {
            fetchReports();
        }
    }

    /**
     * Same domain test as the other AEPS requests: emoneygroup domains use the Emoney gateway.
     */
    private void fetchReports() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("username", appPreferences.getString("Key_UserID"));
        params.put("password", appPreferences.getString("Key_Password"));
        params.put("FromDate", dateFrom);
        params.put("ToDate", dateTo);
        // The amount is trimmed and sent only when non-empty, so a blank field asks for every
        // amount. A field holding only spaces also counts as blank.
        String amount = binding.etAmount.getText().toString().trim();
        if (!amount.equals("")) {
            params.put("Amount", amount);
        }

        String domain = appPreferences.getString("DOMAIN_TO_BE_VALIDATED");
        // Both sides are lower-cased, so a domain containing the word in any mix of case takes the
        // Emoney call, and every other domain takes the rental call.
        if (domain.toLowerCase().contains("emoneygroup".toLowerCase())) {
            // accessToken is inherited from BaseActivity. The AEPS_REPORTS tag is what the switch
            // in onRequestSuccess uses to recognise this reply.
            RetrofitRequest.getAepsReportsEmoney(accessToken, domain, params,
                    new ProgressCallback<AepsReporstModel>(this, this, true, null, "", RequestType.AEPS_REPORTS));
        } else {
            RetrofitRequest.getAepsReportsRental(accessToken, domain, params,
                    new ProgressCallback<AepsReporstModel>(this, this, true, null, "", RequestType.AEPS_REPORTS));
        }
    }

    /**
     * settledType is "Wallet" or "Bank", the values a settled row reports back.
     */
    private void settle(String orderId, String settledType) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("username", appPreferences.getString("Key_UserID"));
        params.put("password", appPreferences.getString("Key_Password"));
        params.put("OrderId", orderId);
        // The adapter passes the order id as a String, and it is sent unchanged.
        params.put("SettledType", settledType);

        String domain = appPreferences.getString("DOMAIN_TO_BE_VALIDATED");
        if (domain.toLowerCase().contains("emoneygroup".toLowerCase())) {
            // Tagged AEPS_SETTLE, so the reply takes the branch that shows the message and reloads
            // the list.
            RetrofitRequest.settleAepsReportEmoney(accessToken, domain, params,
                    new ProgressCallback<SettlementResponse>(this, this, true, null, "", RequestType.AEPS_SETTLE));
        } else {
            RetrofitRequest.settleAepsReportRental(accessToken, domain, params,
                    new ProgressCallback<SettlementResponse>(this, this, true, null, "", RequestType.AEPS_SETTLE));
        }
    }

    @Override
    public void onSettleToWallet(String orderId) {
        // The literal "Wallet" is the SettledType value sent for a wallet settlement.
        settle(orderId, "Wallet");
    }

    @Override
    public void onSettleToBank(String orderId) {
        // The literal "Bank" is the SettledType value sent for a bank settlement.
        settle(orderId, "Bank");
    }

    /**
     * Dates go out as month/day/year, months counted from 1.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart,
                          int yearEnd, int monthEnd, int dayEnd) {
        // The picker's months are zero-based, as in Calendar, so 1 is added. For example,
        // monthStart 0 with dayStart 5 gives "1/5/" followed by the year. No zero padding is
        // added.
        dateFrom = "" + (monthStart + 1) + "/" + dayStart + "/" + yearStart;
        dateTo = "" + (monthEnd + 1) + "/" + dayEnd + "/" + yearEnd;

        // getInstance carries the current time of day, and set() changes only the date fields.
        // These calendars only build the label text.
        Calendar startCal = Calendar.getInstance();
        startCal.set(yearStart, monthStart, dayStart);
        Calendar endCal = Calendar.getInstance();
        endCal.set(yearEnd, monthEnd, dayEnd);
        binding.tvFilter.setText(DialogUtils.formatDate(startCal.getTime()) + " - " + DialogUtils.formatDate(endCal.getTime()));

        // Every range chosen, including the one set by onCreate, starts a new query at once.
        fetchReports();
    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        super.onRequestSuccess(result, response, requestType);
        // A null result leaves the current list as it is and only shows the generic message.
        if (result == null) {
            DialogUtils.showMessage(this, "Unable to process request at this moment. Please try again later.");
            return;
        }

        switch (requestType) {
            case AEPS_REPORTS:
                AepsReporstModel reports = (AepsReporstModel) result;
                // Starts empty and is replaced only when Status is 1 and Data is present. A failed
                // reply therefore clears the list, and the server's MSG is shown instead.
                List<AepsReporstModel.Data> data = new ArrayList<>();
                if (reports.getStatus() == 1 && reports.getData() != null) {
                    data = reports.getData();
                }
                // With no rows only the message is shown: the server's on failure, else "none found".
                binding.tvMessage.setText(reports.getStatus() == 1 ? "No reports found for these dates." : reports.getMSG());
                binding.tvMessage.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                // A new adapter is set on every reload rather than updating the old one, so scroll
                // position goes back to the top.
                binding.listReports.setAdapter(new AepsReportsAdapter(data, this));
                break;

            case AEPS_SETTLE:
                // Reloaded either way, so the rows show what the server now holds.
                DialogUtils.showMessage(this, ((SettlementResponse) result).getMSG());
                fetchReports();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aeps_reports);
        // Connects the layout's date and refresh clicks to ActionHandler.
        binding.setListener(new ActionHandler());

        setActionBarTitle("AEPS Reports");
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.listReports.setLayoutManager(new LinearLayoutManager(this));

        // Opens on today's transactions.
        Calendar now = Calendar.getInstance();
        // The view argument is null because onDateSet never reads it. The same date is passed for
        // both ends, so the first query covers today only.
        onDateSet(null, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item except home goes to the superclass. Home closes the activity.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
