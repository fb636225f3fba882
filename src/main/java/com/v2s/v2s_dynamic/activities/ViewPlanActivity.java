/*
 * Lists recharge plans for a chosen operator and returns the plan the user taps to the calling
 * activity. The intent extras pick one of three modes: prepaid, which needs a zone and a recharge
 * type; DTH, which needs only a pack type; and best offers, which fetches at once and skips the
 * spinners. Each spinner change stores its index and calls refreshPlans. That method sends a
 * request only once every needed choice has moved off index 0, the "Select" prompt. Replies and
 * failures end in showPlans or showNoPlansMessage, and in best-offers mode an empty result closes
 * the screen.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.PlanAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.PlanResponseModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewPlanActivity extends BaseActivity implements PlanAdapter.PlanClickListener {

    /**
     * True for prepaid and false for DTH. It also tells PlanAdapter which layout to use for the
     * rows.
     */
    private boolean prepaidMode = true;

    private AppCompatSpinner planTypeSpinner;
    private AppCompatSpinner zoneSpinner;
    private boolean bestOffersOnly;
    private String operatorName;
    private List<PlanResponseModel.Data> planList;
    private String mobileNumber;

    /**
     * Index 0 of each option array is a prompt, not a value. refreshPlans treats index 0 as "not
     * chosen yet".
     */
    private String[] zoneOptions = new String[]{
            "Select Zone", "Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR",
            "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
            "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab",
            "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"
    };

    private String[] rechargeTypeOptions = new String[]{
            "Select Recharge Type", "Top up", "Full Talktime", "SMS", "2G Data",
            "3G/4G Data", "Roaming", "Combo", "Rate Cutter", "FRC", "Best Offer (R-OFFER)"
    };

    private String[] dthPackOptions = new String[]{
            "Select Pack", "Monthly Pack", "3 Month Pack", "6 Month Pack", "1 Year Pack", "5 Year Pack"
    };

    private int zoneIndex = 0;
    private int rechargeTypeIndex = 0;

    /**
     * A null reply, null data and an empty list are all treated as "no plans". planList is
     * replaced only when there is data, so onPlanClick positions always refer to the list being
     * shown.
     */
    private void showPlans(PlanResponseModel planResponseModel) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listPlans);
        if (planResponseModel == null || planResponseModel.getData() == null || planResponseModel.getData().size() == 0) {
            if (bestOffersOnly) {
                DialogUtils.showMessage(this, "No plan found");
                finish();
                return;
            }
            showNoPlansMessage();
            return;
        }
        planList = planResponseModel.getData();
        PlanAdapter planAdapter = new PlanAdapter(this, planList, this, prepaidMode);

        findViewById(R.id.tvMessage).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(planAdapter);
    }

    /**
     * Sets zoneIndex to the first entry that matches without regard to case. An empty name or no
     * match leaves it unchanged.
     */
    private void selectZoneByName(String name) {
        if (TextUtils.isEmpty(name))
            return;
        for (int i = 0; i < zoneOptions.length; i++) {
            if (zoneOptions[i].equalsIgnoreCase(name)) {
                zoneIndex = i;
                break;
            }
        }
    }

    private void fetchDthPlans() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        // Concatenating with "" turns a missing (null) preference into the text "null" instead of
        // a null value.
        params.put("username", prefs.getString("Key_UserID") + "");
        params.put("password", prefs.getString("Key_Password") + "");
        params.put("Operator", "" + operatorName);
        // DTH requests use the pack type and never send a zone.
        params.put("Recharge_Type", dthPackOptions[rechargeTypeIndex] + "");

        String domainName = prefs.getString("APP_DOMAIN_NAME");

        RetrofitRequest.getDTHPlan(accessToken, domainName, params, new ProgressCallback<>(this, this, true,
                null, "", RequestType.GET_DTH_PLAN));
    }

    /**
     * Example: in prepaid mode, zone 5 ("Delhi NCR") with type 1 ("Top up") sends a request, but
     * type 1 with zone 0 does nothing. DTH needs only the type.
     */
    private void refreshPlans() {
        if (rechargeTypeIndex <= 0)
            return;
        if (prepaidMode) {
            if (zoneIndex <= 0)
                return;
            fetchPrepaidPlans();
        } else {
            fetchDthPlans();
        }
    }

    private void fetchPrepaidPlans() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("xml_or_json", "json");
        params.put("username", prefs.getString("Key_UserID") + "");
        params.put("password", prefs.getString("Key_Password") + "");
        params.put("Operator", "" + operatorName);
        params.put("Number", "" + mobileNumber);

        // Best offers send the literal zone "zone" and a fixed recharge type, no matter what the
        // spinners show.
        if (bestOffersOnly) {
            params.put("Zone", "zone");
            params.put("Recharge_Type", "Best Offer (R-OFFER)");
        } else {
            params.put("Zone", zoneOptions[zoneIndex] + "");
            params.put("Recharge_Type", rechargeTypeOptions[rechargeTypeIndex] + "");
        }

        String domainName = prefs.getString("APP_DOMAIN_NAME");

        RetrofitRequest.getPrepaidPlan(accessToken, domainName, params, new ProgressCallback<>(this, this, true,
                null, "", RequestType.GET_PREPAID_PLAN));
    }

    private void showNoPlansMessage() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listPlans);
        findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvMessage)).setText("No plans available!!");
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRequestSuccess(Object result, Response response, RequestType requestType) {
        super.onRequestSuccess(result, response, requestType);
        if (result == null) {
            DialogUtils.showError(this, "Unable to process request at this moment. Please try again later.");
            return;
        }

        // Both plan requests share one display path. Other request types are ignored.
        switch (requestType) {
            case GET_DTH_PLAN:
            case GET_PREPAID_PLAN:
                showPlans((PlanResponseModel) result);
                break;
        }
    }

    @Override
    public void onFailure(RetrofitError error, RequestType requestType) {
        // A failure is shown the same way as an empty result.
        super.onFailure(error, requestType);
        if (bestOffersOnly) {
            DialogUtils.showMessage(this, "No plan found");
            finish();
            return;
        }
        showNoPlansMessage();
    }

    @Override
    public void onPlanClick(int position) {
        Intent intent = new Intent();
        // The chosen plan goes back under PLAN_DETAILS with RESULT_OK. The caller must have
        // started this screen for a result to receive it.
        intent.putExtra("PLAN_DETAILS", planList.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plan);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prepaidMode = getIntent().getBooleanExtra("IS_FOR_PREPAID", true);
        bestOffersOnly = getIntent().getBooleanExtra("IS_BEST_OFFERS", false);
        operatorName = getIntent().getStringExtra("OPERATOR_SELECTED");
        // This always sets zoneIndex to 0, the prompt.
        selectZoneByName(zoneOptions[0]);

        planTypeSpinner = (AppCompatSpinner) findViewById(R.id.spinnerRechargeType);

        if (bestOffersOnly)
            ((TextView) findViewById(R.id.tvOperator)).setText("Best Offers for : " + operatorName);
        else
            ((TextView) findViewById(R.id.tvOperator)).setText("Plan for : " + operatorName);

        ArrayAdapter<String> adapter;
        if (prepaidMode) {
            setActionBarTitle("Prepaid Plans ");
            mobileNumber = getIntent().getStringExtra("MOBILE_NUMBER");

            // Best offers fetch at once and hide the zone row. The spinners are still set up
            // below.
            if (bestOffersOnly) {
                findViewById(R.id.lZoneType).setVisibility(View.GONE);
                fetchPrepaidPlans();
            }

            zoneSpinner = (AppCompatSpinner) findViewById(R.id.spinnerZone);
            final ArrayAdapter<String> zoneOptionsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, zoneOptions);
            zoneSpinner.setAdapter(zoneOptionsAdapter);

            zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    zoneIndex = position;
                    // The first child is the closed spinner's visible label. It is recolored on
                    // each selection and may be null before layout.
                    TextView tv = ((TextView) parent.getChildAt(0));
                    if (tv != null) {
                        tv.setTextColor(Color.WHITE);
                    }

                    refreshPlans();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    //Do nothing
                }
            });

            // Setting the selection can fire onItemSelected, which runs refreshPlans again. It
            // returns early while the type is still 0.
            zoneSpinner.setSelection(zoneIndex);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, rechargeTypeOptions);
        } else {
            setActionBarTitle("DTH Plans ");
            findViewById(R.id.spinnerZone).setVisibility(View.GONE);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, dthPackOptions);
        }

        // With both indices still 0, this returns without a request.
        refreshPlans();

        planTypeSpinner.setAdapter(adapter);

        planTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rechargeTypeIndex = position;
                TextView tv = ((TextView) parent.getChildAt(0));
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                }
                refreshPlans();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing
            }
        });

        planTypeSpinner.setSelection(rechargeTypeIndex);
        // Until a reply arrives, the message view shows in place of the empty list.
        findViewById(R.id.listPlans).setVisibility(View.GONE);
        findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
