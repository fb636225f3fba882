/*
 * Shows the signed-in user's ledger for a date range the user picks. The range picker opens on
 * create and again on each tap of the filter button. onDateSet writes the range into the header
 * and builds the request from the credentials LoginActivity saved in AppPreferences. It then sends
 * the request through RetrofitRequest.getLedger with the accessToken inherited from BaseActivity.
 * The reply, tagged LEDGER_MODEL, reaches onRequestSuccess, which either shows the server message
 * or binds the rows to the RecyclerView.
 */
package com.v2s.v2s_dynamic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.LedgerAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.LedgerModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class LedgerActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Header label that onDateSet rewrites with each chosen range; it is looked up in onCreate,
     * before any picker callback can run.
     */
    private TextView dateRangeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_table);

        TryRippleView btnDateRangeFilter = (TryRippleView) findViewById(R.id.btnDateRangeFilerLedger);
        // Taps come back to onRippleClick, which opens the picker again.
        btnDateRangeFilter.setOnRippleCompleteListener(this);

        dateRangeView = (TextView) findViewById(R.id.tvDateRange);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opening the picker at once means no request goes out and the list stays empty until a
        // range is chosen.
        showDatePicker();

        setActionBarTitle("Ledger");

        applyBackgroundColors(R.id.btnDateRangeFilerLedger);

        applyTextColors(Arrays.asList(
                R.id.tvDateRange
        ));

        applyButtonColors(new int[]{R.id.tvDateRangeFilerLedger});
    }

    @Override
    public void onRippleClick(TryRippleView view) {
        showDatePicker();
    }

    @Override
    public void onRequestSuccess(Object object, Response response, RequestType requestType) {
        super.onRequestSuccess(object, response, requestType);

        // A null reply is still passed to BaseActivity first and then ignored here.
        if(object == null){
            return;
        }

        LedgerModel ledgerModel = (LedgerModel) object;

        if (ledgerModel != null && ledgerModel.getStatus().equalsIgnoreCase("success")) {
            DialogUtils.showMessage(this, ledgerModel.getMSG());
        } else {

            // Rows are bound only when the reply carries at least one entry; a null or empty list
            // shows the server message instead.
            if (ledgerModel.getData() != null && ledgerModel.getData().size() > 0) {

                List<LedgerModel.Datum> ledgerModelDatum = ledgerModel.getData();

                LedgerAdapter ledgerAdapter = new LedgerAdapter(this, ledgerModelDatum);
                RecyclerView listLedger = (RecyclerView) findViewById(R.id.listLedger);
                // Each reply gets a new adapter and layout manager, so the rows from the previous
                // range are replaced.
                listLedger.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                listLedger.setAdapter(ledgerAdapter);

            } else {
                DialogUtils.showMessage(this, ledgerModel.getMSG());
            }
        }
    }

    private void showDatePicker() {

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
            this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        AppPreferences appPreferences = AppPreferences.getInstance(this);
        // The accent comes from the colour that LoginActivity.saveDomainInfo stored without a
        // leading '#'. Color.parseColor throws IllegalArgumentException if the stored text is not
        // a valid hex colour.
        int color = Color.parseColor("#" + appPreferences.getString("ACTION_BAR_BG_COLOR_SERVER", "222cbc"));
        dpd.setAccentColor(color);
        // A back press or an outside touch does not dismiss the picker.
        dpd.setCancelable(false);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int yearStart, int monthStart, int dayStart, int
            yearEnd, int monthEnd, int dayEnd) {
        AppPreferences appPreferences = AppPreferences.getInstance(LedgerActivity.this);
        String username = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", username);
        params.put("password", password);
        // Calendar months are zero-based, so one is added and the server gets month/day/year.
        // Month index 2 and day 9 become "3/9/" followed by the year, with no zero padding.
        params.put("datefrom", "" + (monthStart + 1) + "/" + dayStart + "/" + yearStart);
        params.put("dateto", "" + (monthEnd + 1) + "/" + dayEnd + "/" + yearEnd);

        // Both calendars start from now and only year, month and date are replaced, so they keep
        // the current time of day; they are used only for the header text.
        final Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.YEAR, yearStart);
        startCal.set(Calendar.MONTH, monthStart);
        startCal.set(Calendar.DATE, dayStart);

        final Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.YEAR, yearEnd);
        endCal.set(Calendar.MONTH, monthEnd);
        endCal.set(Calendar.DATE, dayEnd);

        dateRangeView.setText(DialogUtils.formatDate(startCal.getTime()) + " - " + DialogUtils.formatDate(endCal.getTime()));

        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");

        // The activity is passed as both the callback's context and its listener, with
        // RequestType.LEDGER_MODEL as the tag that onRequestSuccess receives.
        RetrofitRequest.getLedger(accessToken, domainName, params, new ProgressCallback<>(this, this, true, null, "", RequestType.LEDGER_MODEL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
