/*
 * Shows the electricity payment report. Each fetch sends the stored user ID and password with a CA
 * number and a status filter, and the reply is shown in a RecyclerView. An unfiltered fetch with
 * both filters empty runs on creation and from the refresh menu item. The search button sends the
 * typed CA number after checking it, and choosing a status fetches at once with the current CA
 * text. Replies tagged GET_ELECTRICITY_REPORT come back through onRequestSuccess and replace the
 * list with a fresh adapter.
 */
package com.v2s.v2s_dynamic.electricity;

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
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ElectricityReportsActivity extends BaseActivity implements ResultListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Values offered in the status dropdown; the chosen text is sent as Status unchanged.
     */
    private static final String[] STATUS_OPTIONS = new String[]{"SUCCESS", "PENDING", "PROCESSED",
            "FAILURE", "ROLLBACK"};

    private MaterialEditText caNumberEditText;
    private ElectricityReportAdapter reportAdapter;
    private MaterialBetterSpinner statusSpinner;

    /**
     * Fetch Electricity transaction list
     */
    private void fetchReports(String caNumber, String status) {

        // Empty strings for both filters are sent as empty values, which the initial and refresh
        // loads use.
        final AppPreferences pref = AppPreferences.getInstance(ElectricityReportsActivity.this);

        final String userId = pref.getString("Key_UserID");

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("username", "" + pref.getString("Key_UserID"));
        params.put("password", "" + pref.getString("Key_Password"));
        params.put("CA_Number", "" + caNumber);
        params.put("Status", "" + status);

        String domainName = AppPreferences.getInstance(ElectricityReportsActivity.this).getString("APP_DOMAIN_NAME");

        // The reply comes back to onRequestSuccess tagged GET_ELECTRICITY_REPORT.
        RetrofitRequest.getB2BElectricityReportList(accessToken, domainName, params,
                new ProgressCallback<ElectricityReportResponse>(ElectricityReportsActivity.this, ElectricityReportsActivity.this,
                        true, null, "", RequestType.GET_ELECTRICITY_REPORT));
    }

    /**
     * Show Electricity transaction reports
     */
    private void showReports(List<ElectricityReportResponse.ReportItem> data) {

        // A new adapter and layout manager are set for every reply, so the previous rows are
        // replaced, not merged.
        reportAdapter = new ElectricityReportAdapter(ElectricityReportsActivity.this, data);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listElectricityReport);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(reportAdapter);
    }

    @Override
    public void onRequestSuccess(Object object, Response response, RequestType requestType) {
        super.onRequestSuccess(object, response, requestType);

        if (requestType.equals(RequestType.GET_ELECTRICITY_REPORT)) {

            // A null reply object shows the failure alert, and the current list stays as it was.
            if (object == null) {
                DialogUtils.showAlert(ElectricityReportsActivity.this, "Failed - Unable to get list at the moment");
                return;
            }

            ElectricityReportResponse electricityReportResponse = (ElectricityReportResponse) object;

            // Status 1 shows the rows; any other number shows the failure alert and leaves the
            // previous list in place.
            int status = Integer.parseInt(electricityReportResponse.getStatus());

            if (status == 1) {
                List<ElectricityReportResponse.ReportItem> data = electricityReportResponse.getData();
                showReports(data);
            } else {
                DialogUtils.showAlert(ElectricityReportsActivity.this, "Failed - Unable to get list at the moment");
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Only the search button is handled here.
        switch (view.getId()) {

            case R.id.buttonSearch:

                String caNumber = caNumberEditText.getText().toString().trim();

                // An empty CA number is refused here, even though the creation, refresh and
                // status-selection fetches send an empty one.
                if (caNumber.equals("")) {
                    caNumberEditText.setError("Please enter ca_number.");
                    return;
                }

                // Fewer than five characters is rejected, so "1234" fails and "12345" passes.
                // Length is the only format check.
                if ((caNumber.length() < 5)) {
                    caNumberEditText.setError("Please enter valid ca_number.");
                    return;
                }

                // Sends the current status text, which is empty when no status has been chosen.
                fetchReports(caNumber, statusSpinner.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_electricity_report);

        findViewById(R.id.buttonSearch).setOnClickListener(this);
        caNumberEditText = (MaterialEditText) findViewById(R.id.etCaNumber);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The status dropdown is filled from STATUS_OPTIONS; choosing an entry triggers
        // onItemClick.
        ArrayAdapter<String> itemsAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_dropdown_item_1line, STATUS_OPTIONS);
        statusSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerStatus);
        statusSpinner.setVisibility(View.VISIBLE);
        statusSpinner.setAdapter(itemsAdapter);
        statusSpinner.setOnItemClickListener(this);

        // Initial unfiltered load, so the screen has rows before any search.
        fetchReports("", "");

        setActionBarTitle("Electricity Report");

        // BaseActivity colour helpers are applied to the search button's background and its text.
        int buttonId[] = new int[]{R.id.buttonSearch};
        applyBackgroundColors(buttonId);

        int textId[] = new int[]{R.id.buttonSearch};
        applyButtonColors(textId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the refresh item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Fetches as soon as a status is chosen, with the current CA text and none of the search
        // button's checks, so an empty or short CA number is sent as typed.
        String status = statusSpinner.getText().toString().trim();
        fetchReports(caNumberEditText.getText().toString().trim(), status);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.refresh:
                // Both filters are cleared before the unfiltered fetch, so the inputs match the
                // rows being shown.
                caNumberEditText.setText("");
                statusSpinner.setText("");
                fetchReports("", "");
                return true;
            case android.R.id.home: // Home is actually an Up button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
