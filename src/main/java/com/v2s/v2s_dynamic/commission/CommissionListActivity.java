/*
 * Screen that fetches the user's commission list on create. It groups the returned items by
 * operation type into CommissionCategory objects and shows them in a RecyclerView through
 * CommissionAdapter. The response arrives in onRequestSuccess, which first lets BaseActivity run
 * its logout check. Adapter state is saved and restored only once an adapter exists.
 */
package com.v2s.v2s_dynamic.commission;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

public class CommissionListActivity extends BaseActivity {

	private CommissionAdapter adapter;
	private RecyclerView recyclerView;

	/**
	 * Builds a new adapter on each call, replacing any earlier one. Categories follow HashMap key
	 * order, which is not defined, so their order on screen can differ from the server's order.
	 */
	private void displayCommissions(Map<String, List<CommissionItem>> commissionMap) {

		List<CommissionCategory> categories = new ArrayList<>();

		for (String opType : commissionMap.keySet()) {
			categories.add(new CommissionCategory(opType, commissionMap.get(opType)));
		}

		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

		adapter = new CommissionAdapter(this, categories);

		adapter.setOnGroupClickListener(new ExpandableAdapter.OnGroupClickListener() {
			@Override
			public void onGroupCollapsed(int position) {
				CommissionCategory category = categories.get(position);
			}

			@Override
			public void onGroupExpanded(int position) {
				CommissionCategory category = categories.get(position);
			}
		});

		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	private void loadCommissions() {
		AppPreferences preferences = AppPreferences.getInstance(this);

		// Credentials come from preferences. The "" + prefix turns a null value into the text
		// "null" instead of leaving a null in the map.
		HashMap<String, String> commissionRequest = new HashMap<>();
		commissionRequest.put("xml_or_json", "json");
		commissionRequest.put("username", "" + preferences.getString("Key_UserID"));
		commissionRequest.put("password", "" + preferences.getString("Key_Password"));

		String domainName = AppPreferences.getInstance(CommissionListActivity.this).getString("APP_DOMAIN_NAME");
		// This activity is passed as the listener, so the result arrives in onRequestSuccess below
		// and failures go to BaseActivity.onFailure. accessToken was already set by
		// super.onCreate.
		RetrofitRequest.getCommissionList(accessToken, domainName,  commissionRequest,
				new ProgressCallback<CommissionResponse>(this, this, true, null, "",
						RequestType.COMMISSION_LIST));
	}

	@Override
	public void onRequestSuccess(Object result, Response response, RequestType type) {

		super.onRequestSuccess(result, response, type);

		// A null body or a missing "Data" array counts as failure. An empty array passes this
		// check and displays an empty list.
		if (result == null || ((CommissionResponse) result).getData() == null) {
			DialogUtils.showMessage(this, "Failed - Unable to fetch commissions at the moment. Please try again later.");
			return;
		}

		List<CommissionItem> commissionItems = ((CommissionResponse) result).getData();
		Map<String, List<CommissionItem>> commissionMap = new HashMap<>();
		// Groups items by op type, keeping the server order within each group. For example, items
		// of type Prepaid, DTH, Prepaid give {Prepaid: [1st, 3rd], DTH: [2nd]}. Putting the list
		// back each time is harmless for an existing key, and a null op type becomes a null key,
		// which HashMap allows.
		for (CommissionItem item : commissionItems) {
			List<CommissionItem> items = commissionMap.get(item.getOpType());
			if (items == null) {
				items = new ArrayList<>();
			}
			items.add(item);
			commissionMap.put(item.getOpType(), items);
		}

		displayCommissions(commissionMap);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_commission_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Commission");

		// Runs after setContentView because displayCommissions looks up the RecyclerView in this
		// layout.
		loadCommissions();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow enabled in onCreate just closes this screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The adapter only exists once the commission list has been loaded.
		if (adapter != null) {
			adapter.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (adapter != null) {
			adapter.onSaveInstanceState(outState);
		}
	}
}
