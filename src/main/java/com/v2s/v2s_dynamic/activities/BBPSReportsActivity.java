/*
 * Lists bill payment report entries, filtered by consumer number and status. On open it requests
 * every report with both filters empty. Search checks the consumer number and sends both filters,
 * picking a status reruns the query with whatever number is typed, and the refresh menu clears
 * both and reloads. The reply arrives in onRequestSuccess, which on status "1" shows the entries
 * in a RecyclerView, or clears the list and tells the user when there are none.
 */
package com.v2s.v2s_dynamic.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.BbpsReportAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.bbps.BBPSReports;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class BBPSReportsActivity extends BaseActivity implements ResultListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    private BbpsReportAdapter reportAdapter;
    private MaterialEditText consumerNumberInput;
    private MaterialBetterSpinner statusSpinner;
    /**
     * Fixed choices for the status dropdown; the chosen text is sent unchanged as the Status
     * parameter.
     */
    private static final String[] statusOptions = {"SUCCESS","PROCESSED","FAILURE","ROLLBACK"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_reports);
        findViewById(R.id.buttonSearch).setOnClickListener(this);

        consumerNumberInput = (MaterialEditText) findViewById(R.id.etCaNumber);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, statusOptions);
        statusSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerStatus);
        statusSpinner.setVisibility(View.VISIBLE);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemClickListener(this);

        fetchReports("", "");
        setActionBarTitle("BBPS Report");


        applyBackgroundColors(new int[]{R.id.buttonSearch});
        applyButtonColors(new int[]{R.id.buttonSearch});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.refresh:
                // Both filters are cleared before reloading, so the list again matches the
                // unfiltered load from onCreate.
                consumerNumberInput.setText("");
                statusSpinner.setText("");
                fetchReports("", "");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSearch:
                String consumerNumber = consumerNumberInput.getText().toString().trim();
                // Search needs at least 5 trimmed characters; for example, "1234" only sets an
                // error on the field and sends no request.
                if (consumerNumber.equals("")) {
                    consumerNumberInput.setError("Please enter consumer number.");
                } else if (consumerNumber.length() < 5) {
                    consumerNumberInput.setError("Please enter valid consumer number.");
                } else {
                    fetchReports(consumerNumber, statusSpinner.getText().toString().trim());
                }
                return;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike Search, the consumer number is not checked here, so picking a status with an
        // empty number asks for that status across all consumers.
        String status = statusSpinner.getText().toString().trim();
        fetchReports(consumerNumberInput.getText().toString().trim(), status);
    }

    private void fetchReports(String consumerNumber, String status) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("username", "" + appPreferences.getString("Key_UserID"));
        parms.put("password", "" + appPreferences.getString("Key_Password"));
        // Empty strings are sent when no filter is set, as in the first load.
        parms.put("Consumer_Number", "" + consumerNumber);
        parms.put("Status", "" + status);
        String domainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getBbpsReposrt(accessToken, domainName, parms, new ProgressCallback<>(this, this, true, null, "", RequestType.GET_BBPS_REPORTS));
    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType type) {
        super.onRequestSuccess(result, response, type);
        switch (type) {
            case GET_BBPS_REPORTS:
                // A null reply or a status other than 1 both show the same failure alert and leave
                // the current list as it is.
                if (result == null) {
                    DialogUtils.showAlert(this, "Failed - Unable to get list at the moment");
                    return;
                }
                BBPSReports mData = (BBPSReports) result;
                // The status arrives as a string and is parsed; a non-numeric value throws
                // NumberFormatException.
                if (Integer.parseInt(mData.getStatus()) == 1) {
                    showReports(mData.getData());
                } else {
                    DialogUtils.showAlert(this, "Failed - Unable to get list at the moment");
                }
                break;
        }
    }

    private void showReports(List<BBPSReports.Data> reports) {
        // With no entries the adapter is detached, so rows from an earlier search do not stay on
        // screen.
        if (reports.size() <= 0) {
            ((RecyclerView) findViewById(R.id.listElectricityReport)).setAdapter(null);
            DialogUtils.showAlert(this, "You don not have any report yet. Please make a bill payment to see the reports.");
            return;
        }
        // A new adapter and layout manager are built on each reply, replacing whatever list was
        // shown before.
        reportAdapter = new BbpsReportAdapter(this, reports);
        RecyclerView gridview = (RecyclerView) findViewById(R.id.listElectricityReport);
        gridview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gridview.setAdapter(reportAdapter);
    }


}
