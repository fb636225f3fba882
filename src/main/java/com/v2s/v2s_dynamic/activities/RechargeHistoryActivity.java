/*
 * Shows the user's recharge history and lets them filter it by status, search it by mobile number
 * or order id, and lodge a complaint against a listed order. Every request goes through
 * RetrofitRequest with a ProgressCallback tagged with a RequestType. The reply comes back to
 * onRequestSuccess, which branches on that type. The initial load, the status filter and the
 * search all use B2B_RECHARGE_HISTORY and end in displayLedger, which stores the rows in
 * ledgerItems. onComplainClick later indexes into that same list by adapter position, so a
 * complaint needs a loaded ledger first.
 */
package com.v2s.v2s_dynamic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.RechargeHistoryAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.RechargeHistoryModel;
import com.v2s.v2s_dynamic.models.StatusMessageModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class RechargeHistoryActivity extends BaseActivity implements RechargeHistoryAdapter.RechargeClickListener, TryRippleView.OnRippleCompleteListener, AdapterView.OnItemClickListener {
    /**
     * Index 0 is a placeholder that onItemClick ignores; any other index is sent as the Status
     * filter exactly as written, e.g. position 4 sends "FAILURE".
     */
    private static final String[] statusOptions = new String[]{"Select Status", "Processing", "PROCESSED", "SUCCESS", "FAILURE", "ROLLBACK"};

    private MaterialBetterSpinner statusSpinner;
    /**
     * Rows currently shown in the list; the adapter is built on this list, so a position reported
     * by the adapter maps straight to an element here.
     */
    private List<RechargeHistoryModel.Datum> ledgerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Loads the unfiltered history as soon as the screen opens, using an empty status and an
        // empty number.
        fetchHistory("", "");

        TryRippleView searchButton = findViewById(R.id.buttonSearch);
        searchButton.setOnRippleCompleteListener(this);

        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, statusOptions);
        statusSpinner = findViewById(R.id.spinnerRechargeStatus);
        statusSpinner.setAdapter(adapter);
        statusSpinner.setOnItemClickListener(this);

        setActionBarTitle("Recharge History");
        applyBackgroundColors(R.id.buttonSearch);
        applyButtonColors(R.id.tvSearch);
    }


    /**
     * Requests history filtered by status and/or number with the stored credentials; empty strings
     * mean no filter, as onCreate uses them.
     */
    private void fetchHistory(String status, String mobileNumber) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userID = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");

        final HashMap<String, String> request = new HashMap<>();
        request.put("xml_or_json", "json");
        request.put("username", userID);
        request.put("password", password);
        request.put("Status", status);
        request.put("OrderID_MobileNumber", mobileNumber + "");

        String domainName = AppPreferences.getInstance(RechargeHistoryActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getB2bRechargeHistory(accessToken, domainName, request,
                new ProgressCallback<RechargeHistoryModel>(this, this, true, null, "", RequestType.B2B_RECHARGE_HISTORY));
    }

    /**
     * Unlike fetchHistory, this sends no Status key and calls the search endpoint, but it tags the
     * reply with the same RequestType, so results are displayed the same way.
     */
    private void searchHistory(String transactionID) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userID = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");

        final HashMap<String, String> request = new HashMap<>();
        request.put("xml_or_json", "json");
        request.put("username", userID);
        request.put("password", password);
        request.put("OrderID_MobileNumber", transactionID);

        String domainName = AppPreferences.getInstance(RechargeHistoryActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.searchB2bRechargeHistory(accessToken, domainName, request,
                new ProgressCallback<RechargeHistoryModel>(this, this, true, null, "", RequestType.B2B_RECHARGE_HISTORY));
    }

    @Override
    public void onRippleClick(TryRippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.buttonSearch:
                EditText text = findViewById(R.id.etTransactionId);
                String transactionID = text.getText().toString();
                DialogUtils.hideKeyboard(text, this);
                // Blank or whitespace-only input stops here with an error on the field, so no
                // request is sent.
                if (transactionID.trim().equals("")) {
                    text.setError("Please enter Mobile No / Order Id.");
                    return;
                }
                searchHistory(transactionID);
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object object, Response response, RequestType requestType) {
        super.onRequestSuccess(object, response, requestType);
        // A null body is treated as a failed call: a dialog is shown, plus a snackbar when a view
        // has focus, since Snackbar needs a view to attach to.
        if (object == null) {
            DialogUtils.showMessage(this, "Unable to process request at this moment. Please try again later.");
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            }
            return;
        }

        switch (requestType) {
            case B2B_RECHARGE_HISTORY:
                RechargeHistoryModel historyResponse = (RechargeHistoryModel) object;
                // Status "0" shows the server's own MSG. Any status other than "1" shows a generic
                // failure. Status "1" displays rows only when the data list is non-empty.
                if (historyResponse != null && historyResponse.getStatus().equalsIgnoreCase("0")) {
                    DialogUtils.showMessage(this, historyResponse.getMSG());
                } else if (historyResponse != null && !historyResponse.getStatus().equalsIgnoreCase("1")) {
                    DialogUtils.showMessage(this, "Failed - Unable to get response from server. Please try later.");
                } else {
                    if (historyResponse.getData() != null && historyResponse.getData().size() > 0)
                        displayLedger(historyResponse);
                    else
                        DialogUtils.showMessage(this, "Failed - No data available.");
                }
                break;
            case PLACE_COMPLAIN:
                StatusMessageModel complainResponse = (StatusMessageModel) object;
                if (complainResponse == null) {
                    DialogUtils.showMessage(this, "Failed - Unable to lodge complain at this moment. Please try again later.");
                } else if (complainResponse.getStatus().equalsIgnoreCase("1")) {
                    DialogUtils.showMessage(this, "Success - Your complain has been received. We will get back to you shortly.");
                } else
                    DialogUtils.showMessage(this, "Failed - Unable to lodge complain at this moment. Please try again later.");
                break;
        }
    }

    private void displayLedger(RechargeHistoryModel historyResponse) {
        // Empties the previous list before pointing the field at the new data, then builds a fresh
        // adapter and a vertical layout manager on every load.
        if (ledgerItems != null) {
            ledgerItems.clear();
            ledgerItems = historyResponse.getData();
        } else
            ledgerItems = historyResponse.getData();

        RechargeHistoryAdapter ledgerAdapter = new RechargeHistoryAdapter(this,
                ledgerItems, this);

        RecyclerView listLedger = findViewById(R.id.listLedger);
        listLedger.setLayoutManager(new LinearLayoutManager(this,
                LinearLayout.VERTICAL, false));
        listLedger.setAdapter(ledgerAdapter);
    }

    @Override
    public void onComplainClick(int position) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userID = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");

        final HashMap<String, String> request = new HashMap<>();
        // The position comes from the adapter, which shares ledgerItems, so it selects the clicked
        // row's order id, converted to a string.
        request.put("OrderID", ledgerItems.get(position).getOrderID() + "");
        request.put("xml_or_json", "json");
        request.put("username", userID);
        request.put("password", password);

        String domainName = AppPreferences.getInstance(RechargeHistoryActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.placeB2bComplaints(accessToken, domainName, request,
                new ProgressCallback<StatusMessageModel>(this, this, true, null, "", RequestType.PLACE_COMPLAIN));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EditText text = findViewById(R.id.etTransactionId);
        // Clears the search box so that the status filter alone drives the next request.
        text.setText("");

        // Recolours the spinner's first child view; the fetch runs only when that view exists and
        // the placeholder was not the item chosen.
        TextView spinnerSelectedTextView = (TextView) adapterView.getChildAt(0);
        if (spinnerSelectedTextView != null) {
            spinnerSelectedTextView.setTextColor(Color.WHITE); //Changing selected text color
            if (position == 0) return;
            fetchHistory(statusOptions[position], "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow, enabled in onCreate, simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
