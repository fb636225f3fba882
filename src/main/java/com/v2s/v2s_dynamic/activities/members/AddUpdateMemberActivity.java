/*
 * A single form screen either adds a new member or edits an existing one, depending on whether the
 * starting intent carries "IS_UPDATING". onCreate binds the inputs, fills them from the serialized
 * MemberDetails in update mode, then requests the state and group lists. Those responses come back
 * to onRequestSuccess, keyed by RequestType, and fill the two spinners, where position 0 is always
 * a placeholder. On submit the form is validated, then addMember or updateMember builds a
 * parameter map that includes the stored login credentials and sends it. A non-zero status shows
 * the server message in a dialog that closes the screen, and status 0 shows the message as an
 * error.
 */
package com.v2s.v2s_dynamic.activities.members;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.models.GroupsModel;
import com.v2s.v2s_dynamic.models.MemberListResponseModel;
import com.v2s.v2s_dynamic.models.Model;
import com.v2s.v2s_dynamic.models.StatesModel;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class AddUpdateMemberActivity extends BaseActivity implements
		TryRippleView.OnRippleCompleteListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Defaults match the radio buttons the form starts with; onCheckedChanged overwrites them, and
	 * status is only sent by updateMember.
	 */
	private String gender = "Male", status = "Activate";
	private MaterialEditText firstNameInput, lastNameInput, mobileInput, emailInput, ageInput,
			companyInput, cityInput, addressInput, panCardInput, nameOnPanInput, userIdInput,
			userPasswordInput, pinCodeInput, childMemberIdInput;
	private MaterialBetterSpinner stateSpinner, groupSpinner;
	/**
	 * Null in add mode; in update mode it also supplies the state text set once the states list
	 * arrives.
	 */
	private MemberListResponseModel.MemberDetails memberDetails;
	private boolean isUpdating;
	private List<StatesModel.State> states;
	private List<GroupsModel.Data> groups;
	/**
	 * Spinner positions from the click listeners; position 0 is the placeholder entry, so
	 * selectedGroupIndex > 0 means a real group was picked.
	 */
	private int selectedStateIndex, selectedGroupIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_member);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setupLogo();
		((TryRippleView) findViewById(R.id.buttonAddMember)).setOnRippleCompleteListener(this);
		applyBackgroundColors(new int[] {R.id.buttonAddMember});
		applyButtonColors(new int[] {R.id.tvAddMember});
		firstNameInput = (MaterialEditText) findViewById(R.id.etFName);
		lastNameInput = (MaterialEditText) findViewById(R.id.etLName);
		mobileInput = (MaterialEditText) findViewById(R.id.etMobile);
		emailInput = (MaterialEditText) findViewById(R.id.etEmail);
		ageInput = (MaterialEditText) findViewById(R.id.etAge);
		companyInput = (MaterialEditText) findViewById(R.id.etCompany);
		cityInput = (MaterialEditText) findViewById(R.id.etCity);
		addressInput = (MaterialEditText) findViewById(R.id.etAddress);
		panCardInput = (MaterialEditText) findViewById(R.id.etPanCard);
		// Upper-cases PAN characters as they are typed.
		panCardInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		nameOnPanInput = (MaterialEditText) findViewById(R.id.etNameOnPan);
		userIdInput = (MaterialEditText) findViewById(R.id.etUserID);
		userPasswordInput = (MaterialEditText) findViewById(R.id.etUserPassword);
		stateSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerState);
		groupSpinner = (MaterialBetterSpinner) findViewById(R.id.spinnerGroup);
		setSpinnerListeners();
		((RadioGroup) findViewById(R.id.rgGender)).setOnCheckedChangeListener(this);
		// childMemberIdInput and pinCodeInput are bound only here, so updateMember depends on this
		// branch having run; memberDetails must be set before populateUpdateForm reads it.
		if (getIntent() != null && getIntent().hasExtra("IS_UPDATING")) {
			setActionBarTitle("Update Member");
			((TextView) findViewById(R.id.tvAddMember)).setText("Proceed To Update");
			memberDetails = (MemberListResponseModel.MemberDetails) getIntent().getSerializableExtra("MEMBER_DETAILS");
			isUpdating = true;
			childMemberIdInput = (MaterialEditText) findViewById(R.id.etChildMemberId);
			pinCodeInput = (MaterialEditText) findViewById(R.id.etPinCode);
			populateUpdateForm();
		} else
			setActionBarTitle("Add Member");
		// Both lists are fetched in both modes; each response fills its spinner independently in
		// onRequestSuccess.
		fetchStates();
		fetchGroups();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onRippleClick(TryRippleView rippleView) {
		// Nothing is sent unless every check passes; isUpdating, set in onCreate, chooses the
		// request.
		if (validateForm())
			if (isUpdating)
				updateMember();
			else addMember();
	}

	/**
	 * Checks fields top to bottom and stops at the first failure, highlighting it, setting its
	 * error text and returning false; age, PAN, name on PAN, group and pin code are never checked.
	 */
	private boolean validateForm() {
		String mobileError;
		if (firstNameInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(firstNameInput, AddUpdateMemberActivity.this);
			firstNameInput.setError("Please enter first name.");
			return false;
		} else if (lastNameInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(lastNameInput, AddUpdateMemberActivity.this);
			lastNameInput.setError("Please enter last name.");
			return false;
		} else if (!(mobileError = DialogUtils.validateMobile(mobileInput.getText()
				.toString().trim())).equals("")) {
			DialogUtils.highlightField(mobileInput, AddUpdateMemberActivity.this);
			mobileInput.requestFocus();
			mobileInput.setError(mobileError);
			return false;
		} else if (!DialogUtils.isValidEmail(emailInput.getText().toString())) {
			DialogUtils.highlightField(emailInput, AddUpdateMemberActivity.this);
			emailInput.setError("Please enter valid email Id.");
			return false;
		} else if (companyInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(companyInput, AddUpdateMemberActivity.this);
			companyInput.setError("Please enter company.");
			return false;
		} else if (companyInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(companyInput, AddUpdateMemberActivity.this);
			companyInput.setError("Please enter company.");
			return false;
		} else if (stateSpinner.getText().toString().trim().equals("")
				|| stateSpinner.getText().toString().equals("Select State")) {
			DialogUtils.highlightField(stateSpinner, AddUpdateMemberActivity.this);
			stateSpinner.setError("Please select state.");
			return false;
		} else if (cityInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(cityInput, AddUpdateMemberActivity.this);
			cityInput.setError("Please enter city.");
			return false;
		} else if (addressInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(addressInput, AddUpdateMemberActivity.this);
			addressInput.setError("Please enter address.");
			return false;
		} else if (userIdInput.getText().toString().trim().equals("")) {
			DialogUtils.highlightField(userIdInput, AddUpdateMemberActivity.this);
			userIdInput.setError("Please enter user Id.");
			return false;
		} else if (userPasswordInput.getText().toString().trim().equals("") && !isUpdating) {
			DialogUtils.highlightField(userPasswordInput, AddUpdateMemberActivity.this);
			userPasswordInput.setError("Please enter user password.");
			return false;
		}
		return true;
	}

	/**
	 * Appending "" makes each value a String, so a null stored credential would be sent as the
	 * text "null".
	 */
	private void addMember() {

		AppPreferences prefs = AppPreferences.getInstance(this);

		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", prefs.getString("Key_UserID") + "");
		params.put("password", prefs.getString("Key_Password") + "");
		params.put("F_Name", firstNameInput.getText().toString() + "");
		params.put("L_Name", lastNameInput.getText().toString() + "");
		params.put("Mobile", mobileInput.getText().toString() + "");
		params.put("Email", emailInput.getText().toString() + "");
		params.put("Gender", gender);
		params.put("Age", ageInput.getText().toString() + "");
		params.put("Company", companyInput.getText().toString() + "");
		params.put("State", stateSpinner.getText().toString() + "");
		params.put("City", cityInput.getText().toString() + "");
		params.put("Address", addressInput.getText().toString() + "");
		params.put("Pan_Card_No", panCardInput.getText().toString() + "");
		params.put("Name_On_PAN", nameOnPanInput.getText().toString() + "");
		// Sends the group name only when a real entry was clicked; e.g. clicking the third list
		// item gives index 2 and sends its name, while the placeholder at index 0 sends "".
		if (!groupSpinner.getText().toString().trim().equals("") && selectedGroupIndex > 0)
			params.put("Group", groupSpinner.getText().toString() + "");
		else
			params.put("Group", "");
		params.put("User_ID", userIdInput.getText().toString() + "");
		params.put("User_Password", userPasswordInput.getText().toString() + "");
		// New members are always sent as active, whatever the status radio shows.
		params.put("Update_Status", "Activate");
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		// The RequestType passed to the callback is what onRequestSuccess switches on when the
		// reply arrives.
		RetrofitRequest.addMembers(accessToken, domain, params, new
				ProgressCallback<>(this, AddUpdateMemberActivity.this, true, null, "",
				RequestType.ADD_MEMBER));

	}

	/**
	 * Uses Update_-prefixed keys, adds the read-only member id and pin code, sends the status
	 * chosen on the radio group and never sends a password.
	 */
	private void updateMember() {

		AppPreferences prefs = AppPreferences.getInstance(this);

		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", prefs.getString("Key_UserID") + "");
		params.put("password", prefs.getString("Key_Password") + "");
		params.put("Child_Mem_ID", childMemberIdInput.getText().toString() + "");
		params.put("Update_F_Name", firstNameInput.getText().toString() + "");
		params.put("Update_L_Name", lastNameInput.getText().toString() + "");
		params.put("Update_Mobile", mobileInput.getText().toString() + "");
		params.put("Update_Email", emailInput.getText().toString() + "");
		params.put("Update_Gender", gender);
		params.put("Update_Age", ageInput.getText().toString() + "");
		params.put("Update_Company", companyInput.getText().toString() + "");
		params.put("Update_State", stateSpinner.getText().toString() + "");
		params.put("Update_City", cityInput.getText().toString() + "");
		params.put("Update_Address", addressInput.getText().toString() + "");
		params.put("Update_PAN_No", panCardInput.getText().toString() + "");
		params.put("Name_On_Pan", nameOnPanInput.getText().toString() + "");
		if (!groupSpinner.getText().toString().trim().equals("") && selectedGroupIndex > 0)
			params.put("Update_Group", groupSpinner.getText().toString() + "");
		else
			params.put("Update_Group", "");
		params.put("Update_User_ID", userIdInput.getText().toString() + "");
		params.put("Update_PinCode", pinCodeInput.getText().toString() + "");
		params.put("Update_Status", status + "");
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		RetrofitRequest.updateMembers(accessToken, domain, params, new ProgressCallback<>(
				AddUpdateMemberActivity.this, AddUpdateMemberActivity.this, true, null, "",
				RequestType.UPDATE_MEMBER));

	}

	/**
	 * Sends blank username, password and role, unlike fetchGroups, which sends the stored
	 * credentials.
	 */
	private void fetchStates() {

		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", "");
		params.put("password", "");
		params.put("role", "");
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		RetrofitRequest.getStates(accessToken, domain, params,
				new ProgressCallback<>(this, AddUpdateMemberActivity.this, true, null, "",
						RequestType.GET_STATES));
	}

	private void fetchGroups() {

		AppPreferences prefs = AppPreferences.getInstance(this);

		String username = prefs.getString("Key_UserID");
		String password = prefs.getString("Key_Password");

		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", username);
		params.put("password", password);
		params.put("role", "");
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		RetrofitRequest.getGroups(accessToken, domain, params,
				new ProgressCallback<>(this, AddUpdateMemberActivity.this, true, null,
						"", RequestType.GET_GROUPS));

	}

	/**
	 * For non-null replies, state and group lists fill their spinners and return early. Add and
	 * update parse the status as an int: 0 keeps the server message as the error, and any other
	 * value shows it in a closing dialog. A null reply skips the switch and shows the generic
	 * message.
	 */
	@Override
	public void onRequestSuccess(Object response, Response raw,
	                             RequestType requestType) {
		super.onRequestSuccess(response, raw, requestType);
		String error_string = "Unable to process at this moment. Please try again later.";

		if (response != null)
			switch (requestType) {
				case GET_STATES:
					states = ((StatesModel) response).getState();
					showStates(states);
					// In update mode the member's saved state is put into the spinner once the
					// list exists.
					if (memberDetails != null)
						stateSpinner.setText(memberDetails.getState());
					return;
				case GET_GROUPS:
					groups = ((GroupsModel) response).getData();
					showGroups(groups);
					return;
				case ADD_MEMBER:
					if (Integer.parseInt(((Model) response).getStatus()) == 0)
						error_string = ((Model) response).getMessage();
					else {
						showDialogAndFinish(((Model) response).getMessage());
						return;
					}
					break;
				case UPDATE_MEMBER:
					if (Integer.parseInt(((Model) response).getStatus()) == 0)
						error_string = ((Model) response).getMessage();
					else {
						showDialogAndFinish(((Model) response).getMessage());
						return;
					}
					break;
				default:
					return;
			}

		// Reached only for a null response or for an add or update that returned status 0.
		DialogUtils.showMessage(this, error_string);
	}

	/**
	 * Shared by the gender group and, in update mode, the status group; the checked id tells them
	 * apart. The status branches also recolour both buttons so that only the selected one is shown
	 * in the accent colour.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.rbMale)
			gender = "Male";
		else if (checkedId == R.id.rbFemale)
			gender = "Female";
		else if (checkedId == R.id.rbActive) {
			status = "Activate";
			((RadioButton) findViewById(R.id.rbActive)).setTextColor(getResources().getColor(R.color.colorAccent));
			((RadioButton) findViewById(R.id.rbDeactive)).setTextColor(getResources().getColor(R.color.blackLight));
		} else if (checkedId == R.id.rbDeactive) {
			status = "Deactivate";
			((RadioButton) findViewById(R.id.rbActive)).setTextColor(getResources().getColor(R.color.blackLight));
			((RadioButton) findViewById(R.id.rbDeactive)).setTextColor(getResources().getColor(R.color.colorAccent));
		}
	}

	/**
	 * A null list, or one holding only the placeholder (zero states from the server gives size 1),
	 * shows a placeholder-only spinner and a toast in place of the list.
	 */
	private void showStates(List<StatesModel.State> states) {

		if (states == null) {
			showStateLoadError();
			return;
		}
		List<String> statesNameList = buildStateNames(states);
		if (statesNameList.size() <= 1) {
			showStateLoadError();
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(AddUpdateMemberActivity.this,
				android.R.layout.simple_dropdown_item_1line, statesNameList);
		stateSpinner.setAdapter(adapter);
	}

	private void showGroups(List<GroupsModel.Data> groups) {

		if (groups == null) {
			showGroupLoadError();
			return;
		}
		List<String> groupNameList = buildGroupNames(groups);
		if (groupNameList.size() <= 1) {
			showGroupLoadError();
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(AddUpdateMemberActivity.this,
				android.R.layout.simple_dropdown_item_1line, groupNameList);
		groupSpinner.setAdapter(adapter);
	}

	private void showStateLoadError() {
		List<String> list = new ArrayList<>();
		list.add("Select State");
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				AddUpdateMemberActivity.this,
				android.R.layout.simple_dropdown_item_1line,
				list);
		stateSpinner.setAdapter(adapter);
		Toast.makeText(AddUpdateMemberActivity.this,
				"Unable to get states list at this moment.",
				Toast.LENGTH_SHORT).show();
	}

	private void showGroupLoadError() {
		List<String> list = new ArrayList<>();
		list.add("Select Group");
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				AddUpdateMemberActivity.this,
				android.R.layout.simple_dropdown_item_1line,
				list);
		groupSpinner.setAdapter(adapter);
		Toast.makeText(AddUpdateMemberActivity.this,
				"Unable to get group list at this moment.",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Distributors cannot change the mobile number, the member id is shown but locked, and the
	 * password field is hidden because updates never send it.
	 */
	private void populateUpdateForm() {

		if (AppPreferences.getInstance(this).getString("Key_UserType").equals("Distributor"))
			mobileInput.setEnabled(false);
		childMemberIdInput.setEnabled(false);
		userPasswordInput.setVisibility(View.GONE);
		childMemberIdInput.setVisibility(View.VISIBLE);
		findViewById(R.id.lStatus).setVisibility(View.VISIBLE);
		findViewById(R.id.lMemberDetails).setVisibility(View.VISIBLE);
		childMemberIdInput.setText(memberDetails.getMemID());
		// Splits on the first run of whitespace only; e.g. "A B C" gives first name "A" and last
		// name "B C".
		if (memberDetails.getName().trim().contains(" ")) {
			String[] name = memberDetails.getName().trim().split("\\s+", 2);
			firstNameInput.setText(name[0]);
			lastNameInput.setText(name[1]);
		} else
			firstNameInput.setText(memberDetails.getName());
		mobileInput.setText(memberDetails.getMobile());
		emailInput.setText(memberDetails.getEmail());
		ageInput.setText(memberDetails.getAge());
		companyInput.setText(memberDetails.getCompany());
		addressInput.setText(memberDetails.getAddress1());
		cityInput.setText(memberDetails.getCity());
		panCardInput.setText(memberDetails.getPanNumber());
		nameOnPanInput.setText(memberDetails.getNameOnPANcard());
		userIdInput.setText(memberDetails.getUserId());
		if (memberDetails.getPinCode() != null && !memberDetails.getPinCode().equals(""))
			pinCodeInput.setText(memberDetails.getPinCode()+"");
		// Any gender other than "Female" (ignoring case) checks Male.
		if (memberDetails.getGender() != null)
			((RadioButton) findViewById(memberDetails.getGender().equalsIgnoreCase("Female") ?
					R.id.rbFemale : R.id.rbMale)).setChecked(true);

		// The match is case-sensitive, so "Deactivate" does not contain "Activate" and selects
		// rbDeactive. The listener is attached before setChecked, so onCheckedChanged runs and
		// copies the loaded status into the status field.
		String status = memberDetails.getStatus();
		((RadioGroup) findViewById(R.id.rgStatus)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(status.contains("Activate") ? R.id.rbActive : R.id.rbDeactive)).setChecked(true);
		((RadioButton) findViewById(status.contains("Activate") ? R.id.rbActive : R.id.rbDeactive))
				.setTextColor(getResources().getColor(R.color.colorAccent));
		((RadioButton) findViewById(status.contains("Activate") ? R.id.rbDeactive : R.id.rbActive))
				.setTextColor(getResources().getColor(R.color.blackLight));
		((TextView) findViewById(R.id.tvSponserId)).setText("Sponser Id : " + memberDetails.getSponserId());
		((TextView) findViewById(R.id.tvMinBal)).setText("Min Bal : " + memberDetails.getMinbal());
		((TextView) findViewById(R.id.tvCapping)).setText("Capping : " + memberDetails.getCapping());
		((TextView) findViewById(R.id.tvJoiningDate)).setText("Joining Date : " + memberDetails.getColumn1());
	}

	/**
	 * Only records the clicked positions; the chosen text itself is read back from the spinner
	 * when the form is sent.
	 */
	private void setSpinnerListeners() {
		stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
			                        View view, int position, long id) {
				selectedStateIndex = position;
			}
		});
		groupSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
			                        View view, int position, long id) {
				selectedGroupIndex = position;
			}
		});
	}

	/**
	 * The placeholder goes first, so states.get(i) appears at spinner position i + 1.
	 */
	private List<String> buildStateNames(List<StatesModel.State> states) {
		List<String> statesNameList = new ArrayList<>();
		statesNameList.add("Select State");
		for (int i = 0; i < states.size(); i++) {
			StatesModel.State state = states.get(i);
			statesNameList.add(state.getTxt());
		}
		return statesNameList;
	}

	/**
	 * The "Select Group" placeholder at position 0 is why addMember and updateMember require
	 * selectedGroupIndex > 0.
	 */
	private List<String> buildGroupNames(List<GroupsModel.Data> groups) {
		List<String> groupNameList = new ArrayList<>();
		groupNameList.add("Select Group");
		for (int i = 0; i < groups.size(); i++) {
			GroupsModel.Data group = groups.get(i);
			groupNameList.add(group.getName1());
		}
		return groupNameList;
	}

	/**
	 * On OK the dialog closes, RESULT_OK is set only in update mode, and the activity finishes
	 * either way.
	 */
	private void showDialogAndFinish(String message) {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
				AddUpdateMemberActivity.this, R.style.MyDialogTheme);
		builder.setMessage(message + "");
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (isUpdating) {
					Intent resultIntent = new Intent();
					setResult(RESULT_OK, resultIntent);
				}
				finish();
			}
		});
		builder.setIcon(R.drawable.info);
		builder.show();
	}
}
