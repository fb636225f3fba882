/*
 * Lets the user search their child members by member id, mobile, user id and user type, lists the
 * matches, and opens a chosen member for editing. onCreate builds the user-type spinner, whose
 * click handler records the chosen index. The search button's ripple completion runs
 * onRippleClick, which checks the mobile field, builds a form map with the stored credentials and
 * sends a FIND_MEMBERS request. onRequestSuccess keeps the returned list in the members field and
 * binds it to the RecyclerView, and onMemberClick indexes into that same list, so the two must
 * stay in step. A successful return from the edit screen reruns the search with the current form
 * values.
 */
package com.v2s.v2s_dynamic.activities.members;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.adapters.MemberListAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.MemberListResponseModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ManageMemberActivity extends BaseActivity implements TryRippleView.OnRippleCompleteListener, AdapterView.OnItemClickListener, MemberListAdapter.MemberClickListener {

    private MaterialBetterSpinner userTypeSpinner;
    private MemberListAdapter memberAdapter;
    private List<String> userTypes = new ArrayList<>();
    /**
     * Stays null until the first successful search; it is replaced, not merged, on each later one.
     */
    private List<MemberListResponseModel.MemberDetails> members;
    /**
     * Index into userTypes. Index 0 is the "Select User Type" placeholder, which is sent as an
     * empty Child_Post.
     */
    private int selectedUserTypePosition = 0;

    /**
     * Builds a fresh adapter and reattaches it on every search instead of updating the old
     * adapter's data.
     */
    private void showMembers(List<MemberListResponseModel.MemberDetails> members) {
        memberAdapter = new MemberListAdapter(this, members, this);

        RecyclerView recyclerView = findViewById(R.id.listMembers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(memberAdapter);
    }

    /**
     * The rippleView argument is never read, which lets onActivityResult call this with null to
     * repeat the search.
     */
    @Override
    public void onRippleClick(TryRippleView rippleView) {

        AppPreferences preferences = AppPreferences.getInstance(this);
        String user_id = preferences.getString("Key_UserID");
        String password = preferences.getString("Key_Password");

        HashMap<String, String> map = new HashMap<>();
        map.put("xml_or_json", "json");
        map.put("username", user_id);
        map.put("password", password);

        MaterialEditText etChildMemberId = findViewById(R.id.etChildMemberId);
        map.put("Child_Mem_ID", etChildMemberId.getText().toString().trim());

        MaterialEditText etMobile = findViewById(R.id.etMobile);
        String mobile = etMobile.getText().toString().trim();

        // An empty mobile is allowed and sent as "". A non-empty one must be exactly 10 characters
        // and start with 6 to 9: "9876543210" passes, "98765" fails the length check, and
        // "5876543210" fails the first-character check. Either failure shows the error on the
        // field and sends nothing.
        if (!mobile.equals("")) {
            if (mobile.length() != 10) {
                DialogUtils.hideKeyboard(etMobile, this);
                etMobile.requestFocus();
                etMobile.setError("Please enter valid number.");
                return;
            }
            char firstChar = mobile.charAt(0);
            if (firstChar != '6' && firstChar != '7' && firstChar != '8' && firstChar != '9') {
                DialogUtils.hideKeyboard(etMobile, this);
                etMobile.requestFocus();
                etMobile.setError("Number should start with 6, 7, 8 or 9.");
                return;
            }
            map.put("Mobile", mobile);
        } else {
            map.put("Mobile", "");
        }

        MaterialEditText etUserID = findViewById(R.id.etUserID);
        map.put("User_ID", etUserID.getText().toString().trim());

        String userType = userTypes.get(selectedUserTypePosition);
        // Placeholder position 0 sends "", and any other position sends its label, for example
        // "Retailer" at position 1.
        map.put("Child_Post", selectedUserTypePosition == 0 ? "" : userType);

        String appDomainName = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
        // accessToken comes from BaseActivity. The result arrives in onRequestSuccess tagged
        // FIND_MEMBERS.
        RetrofitRequest.getMembers(accessToken, appDomainName, map,
                new ProgressCallback<>(this, this, true, null, "",
                        RequestType.FIND_MEMBERS));
    }

    @Override
    public void onRequestSuccess(Object responseData, Response response, RequestType requestType) {
        // The base handling runs first, and only FIND_MEMBERS responses are handled below.
        super.onRequestSuccess(responseData, response, requestType);
        if (requestType.equals(RequestType.FIND_MEMBERS)) {
            if (responseData != null) {
                MemberListResponseModel members = (MemberListResponseModel) responseData;
                // Only a status of 1 replaces the list. Any other number shows the no-members
                // message and leaves the previously shown list on screen.
                int status = Integer.parseInt(members.getStatus());
                if (status == 1) {
                    this.members = members.getMemberDetails();
                    showMembers(this.members);
                } else {
                    DialogUtils.showMessage(ManageMemberActivity.this, "Sorry, No members found with the given parameters.");
                }
            } else {
                DialogUtils.showMessage(ManageMemberActivity.this, "Failed - Unable to get members at the moment");
            }
        }
    }

    @Override
    public void onMemberClick(int position) {
        Intent intent = new Intent(this, AddUpdateMemberActivity.class);
        intent.putExtra("IS_UPDATING", true);
        // The member is taken from the list the adapter was built from, so position lines up with
        // the row clicked. Request code 101 is the one onActivityResult checks.
        intent.putExtra("MEMBER_DETAILS", members.get(position));
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the edit screen refreshes the list. A cancelled edit leaves the
        // current results as they are.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            onRippleClick(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_member);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setActionBarTitle("Manage Member");

        TryRippleView searchRippleView = findViewById(R.id.buttonSearchMember);
        searchRippleView.setOnRippleCompleteListener(this);

        applyBackgroundColors(new int[]{R.id.buttonSearchMember});
        applyButtonColors(new int[]{R.id.tvSearchMember});

        // The placeholder must stay at index 0 because selectedUserTypePosition 0 is treated as no
        // choice. Distributor is added only for a Master Distributor, so the list holds either two
        // or three entries.
        userTypes.add("Select User Type");
        userTypes.add("Retailer");

        String userType = AppPreferences.getInstance(this).getString("Key_UserType");
        if (userType.equals("Master Distributor")) {
            userTypes.add("Distributor");
        }

        userTypeSpinner = findViewById(R.id.spinnerUserType);
        ArrayAdapter<String> userTypesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                userTypes.toArray(new String[]{}));
        userTypeSpinner.setAdapter(userTypesAdapter);
        userTypeSpinner.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedUserTypePosition = position;

        // Recolours the text of the adapter view's first child to white. The null check covers the
        // case where no child is laid out.
        TextView firstTextView = (TextView) adapterView.getChildAt(0);
        if (firstTextView != null) {
            firstTextView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
