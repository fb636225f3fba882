/*
 * Shows the signed-in user's fund request history as a vertical list. onCreate sets up the screen
 * and calls loadFundHistory, which sends the stored credentials and domain name to the history
 * endpoint. The reply comes back through onRequestSuccess tagged HISTORY. That branch either hands
 * the detail list to showFundReports to fill a RecyclerView, or hides the list, shows the no-data
 * text and shows a message.
 */
package com.v2s.v2s_dynamic.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.FundRequestAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.FundRequestHistoryModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class FundReportsActivity extends BaseActivity {

    @Override
    public void onRequestSuccess(Object res, Response response, RequestType requestType) {
        super.onRequestSuccess(res, response, requestType);
        // A null result is treated as a failed request: an error dialog is shown, plus a short
        // snackbar when some view has focus, because Snackbar.make needs a view to anchor to.
        if (res == null) {
            DialogUtils.showError(this, "Unable to process request at this moment. Please try again later.");
            if (getCurrentFocus() != null)
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            return;
        }

        switch (requestType) {
            case HISTORY:
                FundRequestHistoryModel fundRequestHistoryModel = (FundRequestHistoryModel) res;
                // Only a status of "1" counts as success; any other status falls to the else
                // branch, which hides the list, shows the no-data text and reports an error.
                if (fundRequestHistoryModel != null && (fundRequestHistoryModel == null || fundRequestHistoryModel.getStatus().equalsIgnoreCase("1"))) {
                    // A successful reply whose detail list is null or empty is shown as no data
                    // rather than as an empty list.
                    if (fundRequestHistoryModel.getFundRequestDetailsList() != null && fundRequestHistoryModel.getFundRequestDetailsList().size() > 0)
                        showFundReports(fundRequestHistoryModel);
                    else {
                        DialogUtils.showMessage(this, "No data available.");
                        findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                        findViewById(R.id.listFundReports).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                    findViewById(R.id.listFundReports).setVisibility(View.GONE);
                    DialogUtils.showError(this, "Unable to get response from server. Please try later.");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_reports);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Fund Reports");
        loadFundHistory();

    }

    /**
     * Builds a new adapter over the reply's detail list on every call, so a later reply replaces
     * the shown rows instead of adding to them.
     */
    private void showFundReports(FundRequestHistoryModel fundRequestHistoryModel) {
        List<FundRequestHistoryModel.FundRequestDetails> fundRequestDetailsList = fundRequestHistoryModel.getFundRequestDetailsList();
        FundRequestAdapter fundRequestAdapter = new FundRequestAdapter(this, fundRequestDetailsList);
        RecyclerView listFundReports = (RecyclerView) findViewById(R.id.listFundReports);
        listFundReports.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listFundReports.setAdapter(fundRequestAdapter);
    }

    private void loadFundHistory() {
        AppPreferences appPreferences = AppPreferences.getInstance(FundReportsActivity.this);
        // Credentials and the domain are read from AppPreferences, so they must already be stored
        // when this screen opens.
        final String loginId = appPreferences.getString("Key_UserID");
        final String originalPassword = appPreferences.getString("Key_Password");
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("xml_or_json", "json");
        mHashMap.put("username", loginId);
        mHashMap.put("password", originalPassword);
        String domainName = AppPreferences.getInstance(FundReportsActivity.this).getString("APP_DOMAIN_NAME");
        // The progress callback is tagged RequestType.HISTORY, which selects the HISTORY branch
        // when the reply reaches onRequestSuccess.
        RetrofitRequest.getFundRequestHistory(accessToken, domainName, mHashMap, new ProgressCallback<>(FundReportsActivity.this, FundReportsActivity.this, true, null, "", RequestType.HISTORY));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action bar's up arrow, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
