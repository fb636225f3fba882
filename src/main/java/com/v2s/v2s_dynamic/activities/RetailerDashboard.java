/*
 * Retailer home screen that shows a grid of service tiles and either opens the matching screen or
 * sends a network request when a tile is tapped. Request replies all come back through
 * onRequestSuccess, which picks a branch by RequestType. On creation it shows branding text from
 * AppPreferences and quietly fetches the balance, which opens the member info dialog. It also
 * checks domain activation and reloads domain details; those details overwrite the stored branding
 * keys, so new branding appears only from the next creation. Logout clears the stored login and
 * credentials and returns to LoginActivity.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.AppWebView;
import com.v2s.v2s_dynamic.adapters.DashboardGridAdapter;
import com.v2s.v2s_dynamic.aeps.AepsActivity;
import com.v2s.v2s_dynamic.aeps.AepsAddUpdateBankActivity;
import com.v2s.v2s_dynamic.aeps.AepsKycActivity;
import com.v2s.v2s_dynamic.aeps.AepsReportsActivity;
import com.v2s.v2s_dynamic.aeps.models.KycStatusResponse;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.commission.CommissionListActivity;
import com.v2s.v2s_dynamic.customViews.ExpandableHeightGridView;
import com.v2s.v2s_dynamic.electricity.ElectricityBillPaymentActivity;
import com.v2s.v2s_dynamic.electricity.ElectricityReportsActivity;
import com.v2s.v2s_dynamic.models.BalanceModel;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.models.DomainInformation;
import com.v2s.v2s_dynamic.models.ImpsUrlModel;
import com.v2s.v2s_dynamic.models.Model;
import com.v2s.v2s_dynamic.retrofit.ProgressCallback;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.RetrofitRequest;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DashboardAction;
import com.v2s.v2s_dynamic.utils.DialogUtils;

import java.util.Arrays;
import java.util.HashMap;

import retrofit.client.Response;

public class RetailerDashboard extends BaseActivity implements AdapterView.OnItemClickListener  {
	/**
	 * Grid order is the order of this array, and onItemClick reads it by the tapped position, so
	 * the adapter must be given this same array for taps to match tiles.
	 */
	public DashboardItem[] dashboardItems = new DashboardItem[]{
			new DashboardItem(R.drawable.ic_recharge_prepaid,"Prepaid",DashboardAction.PREPAID_RECHARGE),
			new DashboardItem(R.drawable.ic_recharge_postpaid,"Postpaid",DashboardAction.POSTPAID_RECHARGE),
			new DashboardItem(R.drawable.ic_recharge_dth,"DTH",DashboardAction.DTH_RECHARGE),
            new DashboardItem(R.drawable.ic_bbps,"BBPS",DashboardAction.BBPS),
            new DashboardItem(R.drawable.ic_fund_request,"Request Fund",DashboardAction.FUND_REQUEST),
            new DashboardItem(R.drawable.ic_check_balance,"Check Balance",DashboardAction.CHECK_BALANCE),
            new DashboardItem(R.drawable.ic_report_ledger,"Ledger",DashboardAction.LEDGER),
            new DashboardItem(R.drawable.ic_recharge_reports,"Recharge Reports",DashboardAction.RECHARGE_REPORTS),
            new DashboardItem(R.drawable.ic_bbps_reports,"BBPS Reports",DashboardAction.BBPS_REPORTS),
            new DashboardItem(R.drawable.ic_commission,"Commission",DashboardAction.COMMISSIONS),
			new DashboardItem(R.drawable.ic_fund_reports,"Fund Reports",DashboardAction.FUND_REPORTS),
			new DashboardItem(R.drawable.ic_change_pass,"Change Password",DashboardAction.CHANGE_PASSWORD),
			new DashboardItem(R.drawable.ic_customer_support,"Help",DashboardAction.HELP),
			new DashboardItem(R.drawable.ic_logout,"Logout",DashboardAction.LOGOUT),
			new DashboardItem(R.drawable.ic_datacard,"Datacard",DashboardAction.DATACARD_RECHARGE),
			new DashboardItem(R.drawable.ic_electricity,"Electricity",DashboardAction.ELECTRICITY_PAYMENT),
			new DashboardItem(R.drawable.ic_electricity_reports,"Electricity Reports",DashboardAction.ELECTRICITY_REPORTS),
			new DashboardItem(R.drawable.ic_dmr,"DMR Gateway 1",DashboardAction.DMR_GATEWAY_1),
			new DashboardItem(R.drawable.ic_dmr,"DMR Gateway 2",DashboardAction.DMR_GATEWAY_2),
			new DashboardItem(R.drawable.ic_aeps,"AEPS",DashboardAction.AEPS),
			new DashboardItem(R.drawable.ic_aeps_reports,"AEPS Reports",DashboardAction.AEPS_REPORTS),
			new DashboardItem(R.drawable.ic_aeps_bank,"AEPS Bank",DashboardAction.AEPS_BANK_UPDATE),
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retailer_dashboard);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ExpandableHeightGridView gridView = (ExpandableHeightGridView)findViewById(R.id.gridview);
		gridView.setExpanded(true);
		gridView.setAdapter(new DashboardGridAdapter(this, dashboardItems));
		gridView.setOnItemClickListener(this);
		// This request code routes the reply to the branch that shows the info dialog with balance
		// and company news, rather than the short balance message used by the Check Balance tile.
		fetchB2bBalance(RequestType.BALANCE_B2B_DONT_SHOW_DIALOG);
		AppPreferences sharedPreferences = AppPreferences.getInstance(this);
		String companyName = sharedPreferences.getString("APP_COMPANY").equals("") ? "Sample Company" : sharedPreferences.getString("APP_COMPANY");
		((TextView)findViewById(R.id.tvCompanyName)).setText("Company : " + companyName);
		String supportNumber = sharedPreferences.getString("APP_SUPPORT_NUMBER").equals("") ? "+91-0000000000 ( 10AM to 8PM )" : sharedPreferences.getString("APP_SUPPORT_NUMBER");
		((TextView)findViewById(R.id.tvSupportNumber)).setText("Support No : " + supportNumber);
		String copyright = sharedPreferences.getString("APP_COPY_RIGHT").equals("") ? "Sample Company" : sharedPreferences.getString("APP_COPY_RIGHT");
		((TextView)findViewById(R.id.tvCopyright)).setText("All rights reserved @"+ copyright);
		((TextView)findViewById(R.id.tvCopyright)).setText("All rights reserved @"+ copyright);
		findViewById(R.id.tvDesignedBy).setVisibility(View.GONE);
		setActionBarTitle(companyName);
		// The subtitle is the stored user type, which logout blanks.
		getSupportActionBar().setSubtitle(sharedPreferences.getString("Key_UserType"));
		applyTextColors(Arrays.asList(R.id.tvCompanyName, R.id.tvSupportNumber, R.id.tvCopyright, R.id.tvDesignedBy));
		// Both replies arrive later in onRequestSuccess. A status other than 1 from the activation
		// check opens a dialog that can only end in logout.
		validateDomainActivation();
		validateDomain();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		// This check runs before every tile action, so no screen opens and no request is sent
		// while offline.
		if (!DialogUtils.isNetworkAvailable(this)) {
			DialogUtils.showContextMessage(this, "No internet connection. Please connect to internet and try again.");
			return;
		}
		DashboardItem item = dashboardItems[position];
		Intent intent = null;
		switch (item.getId()){
			case PREPAID_RECHARGE:
				// Prepaid and postpaid share one screen, and this static flag is set just before
				// launch so the mode matches the tapped tile.
				RechargeMobileActivity.isPostpaid = false;
				intent = new Intent(this, RechargeMobileActivity.class);
				break;
			case POSTPAID_RECHARGE:
				RechargeMobileActivity.isPostpaid = true;
				intent = new Intent(this, RechargeMobileActivity.class);
				break;
			case DTH_RECHARGE:
				intent = new Intent(this, RechargeDTHActivity.class);
				break;
			case DATACARD_RECHARGE:
				intent = new Intent(this, RechargeDataCardActivity.class);
				break;
			case RECHARGE_REPORTS:
				intent = new Intent(this, RechargeHistoryActivity.class);
				break;
			case LEDGER:
				intent = new Intent(this, LedgerActivity.class);
				break;
			case ELECTRICITY_PAYMENT:
				intent = new Intent(this, ElectricityBillPaymentActivity.class);
				break;
			case ELECTRICITY_REPORTS:
				intent = new Intent(this, ElectricityReportsActivity.class);
				break;
			case BBPS_REPORTS:
				intent = new Intent(this, BBPSReportsActivity.class);
				break;
			case CHANGE_PASSWORD:
				intent = new Intent(this, ChangePasswordActivity.class);
				break;
			// Tiles that start a request return instead of breaking. Any screen they lead to is
			// opened from onRequestSuccess once the reply arrives.
			case CHECK_BALANCE:
				fetchB2bBalance(RequestType.BALANCE_B2B);
				return;
			case LOGOUT:
				logout();
				return;
			case HELP:
				intent = new Intent(this, HelpActivity.class);
				break;
			case DMR_GATEWAY_1:
				fetchImpsUrl(true);
				return;
			case DMR_GATEWAY_2:
				fetchImpsUrl(false);
				return;
			case COMMISSIONS:
				intent = new Intent(this, CommissionListActivity.class);
				break;
			case FUND_REQUEST:
				intent = new Intent(this, FundRequestActivity.class);
				break;
			case FUND_REPORTS:
				intent = new Intent(this, FundReportsActivity.class);
				break;
			case BBPS:
				intent = new Intent(this, BBPSActivity.class);
				break;
			case AEPS:
				checkAepsKycStatus();
				return;
			case AEPS_REPORTS:
				intent = new Intent(this, AepsReportsActivity.class);
				break;
			case AEPS_BANK_UPDATE:
				intent = new Intent(this, AepsAddUpdateBankActivity.class);
				break;
		}
		// The intent stays null for any action without a case here, so such a tile does nothing.
		if (intent != null){
			startActivity(intent);
		}
	}

	@Override
	public void onRequestSuccess(Object result, Response response, RequestType requestCode) {
		super.onRequestSuccess(result, response, requestCode);
		// A null result is handled the same way for every request code: an error dialog, plus a
		// Snackbar only when some view has focus.
		if (result == null) {
			DialogUtils.showMessage(this, "Unable to process request at this moment. Please try again later.");
			if (getCurrentFocus() != null) {
				Snackbar.make(getCurrentFocus(), "Unable to process request at this moment. Please try again later.", Snackbar.LENGTH_SHORT).show();
			}
			return;
		}
		switch (requestCode){
			case BALANCE_B2B:
				BalanceModel balanceModel = (BalanceModel)result;
				// The balance status is a string, and only "1" counts as success. For example, a
				// status of "0" shows the error instead of the balance.
				if (!balanceModel.getStatus().equals("1")) {
					DialogUtils.showMessage(this, "Unable to get balance at this moment. Please try again some time later.");
					if (getCurrentFocus() != null) {
						Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
					}
					return;
				}
				DialogUtils.showContextMessage(this, "Balance in your account is : " + balanceModel.getBalance());
				return;
            // This uses the same status rule as BALANCE_B2B, but on success it shows the info
            // dialog rather than a one-line message.
            case BALANCE_B2B_DONT_SHOW_DIALOG:
				BalanceModel balModel = (BalanceModel)result;
				if (!balModel.getStatus().equals("1")) {
					DialogUtils.showMessage(this, "Unable to get balance at this moment. Please try again some time later.");
					if (getCurrentFocus() != null) {
						Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
					}
					return;
				}
				showBalanceDialog(balModel.getBalance(), balModel.getCompanyNews());
				return;

			case GET_IMPS_URL_1:
				openWebPage(result, "DMR Gateway 1");
				return;
			case GET_IMPS_URL_2:
				openWebPage(result, "DMR Gateway 2");
				return;
			case VALIDATE_DOMAIN_ACTIVATION:
				Model model = (Model)result;
                // Any status other than 1 ends the session through showDomainExpiredDialog.
                if (Integer.parseInt(model.getStatus()) != 1) {
					showDomainExpiredDialog();
				}
				return;

			case VALIDATE_DOMAIN:
				DomainInformation information = (DomainInformation)result;
				// Branding is overwritten only when the status is 1 and the domain is non-blank.
				// The body color is stored under two keys, and ACTION_BAR_BG_COLOR_SERVER is the
				// key that showBalanceDialog and SplashActivity read.
				if (information.getStatus() == 1 && !information.getValidatedDomain().trim().equals("")){
					AppPreferences sharedPreferences = AppPreferences.getInstance(RetailerDashboard.this);
					sharedPreferences.put("APP_COMPANY", information.getCompanyName());
					sharedPreferences.put("APP_COPY_RIGHT", information.getCopyright());
					sharedPreferences.put("APP_LOGO", information.getLogo1());
					sharedPreferences.put("APP_SUPPORT_NUMBER", information.getMobile());
					sharedPreferences.put("SUPPORT_EMAIL", information.getEmail());
					sharedPreferences.put("APP_DOMAIN_NAME", information.getValidatedDomain().trim());
					sharedPreferences.put("APP_BODY_COLOR", information.getBodyColor());
					sharedPreferences.put("ACTION_BAR_BG_COLOR_SERVER", information.getBodyColor());
					sharedPreferences.put("TEXT_COLOR_SERVER", information.getTextColor());
				}
				return;
			case AEPS_KYC_STATUS:
				KycStatusResponse kycStatusResponse = (KycStatusResponse)result;
				// Both the status and isKYC must be 1 to open AEPS. Otherwise the whole response
				// goes to the KYC screen as an extra, which requires KycStatusResponse to be
				// Serializable or Parcelable.
				if (kycStatusResponse.getStatus() == 1 && kycStatusResponse.getIsKYC() == 1){
					Intent intent = new Intent(this, AepsActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(this, AepsKycActivity.class);
					intent.putExtra("KYC_STATUS_OBJECT", kycStatusResponse);
					startActivity(intent);
				}
				return;
		}
	}

	private void validateDomainActivation(){
		HashMap<String, String> params = new HashMap<>();
		// This checks the domain saved from an earlier VALIDATE_DOMAIN reply. validateDomain runs
		// in the same onCreate and sends DOMAIN_TO_BE_VALIDATED instead.
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		RetrofitRequest.validateDomainActivation(domain, params,
				new ProgressCallback<Model>(this, this, false, null, "", RequestType.VALIDATE_DOMAIN_ACTIVATION));
	}

	private void validateDomain(){
		HashMap<String, String> params = new HashMap<>();
		params.put("domain", AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED")+"");
		RetrofitRequest.validateDomain(params,
				new ProgressCallback<DomainInformation>(this, this, false, null, "", RequestType.VALIDATE_DOMAIN));
	}
	
	private void openWebPage(Object result, String title){
		ImpsUrlModel model = (ImpsUrlModel)result;
		// Only status 1 opens the web view. The URL and the tile title are passed under the extras
		// keys keyUrl and keyTitle.
		if (model.getStatus() != 1) {
			DialogUtils.showMessage(this, "Some error occurred. Please try again some time later.");
			return;
		}
		Intent intent = new Intent(this, AppWebView.class);
		intent.putExtra("keyUrl", model.getURL());
		intent.putExtra("keyTitle", title);
		startActivity(intent);
	}
	
	private void showBalanceDialog(String balance, String companyNews){
		// The dialog is not cancellable, so only the OK button closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		builder.setCancelable(false);
		View dialogView = getLayoutInflater().inflate(R.layout.layout_info, null);
		builder.setView(dialogView);
		AppPreferences preferences = AppPreferences.getInstance(this);
		((TextView)dialogView.findViewById(R.id.tvName)).setText(preferences.getString("b2bMemberName"));
		((TextView)dialogView.findViewById(R.id.tvMemberId)).setText(preferences.getString("b2bMemberId"));
		((TextView)dialogView.findViewById(R.id.tvBalance)).setText(balance);
		TextView tvCompanyMsg = (TextView)dialogView.findViewById(R.id.tvCompanyMsg);
		// Empty news from the server falls back to the stored member news
		if (companyNews != null){
			tvCompanyMsg.setText(Html.fromHtml(companyNews.equals("") ? preferences.getString("b2bMemberNews") : companyNews));
		}else {
			// With null news the stored member news is shown as HTML, and an empty stored value
			// leaves the message blank.
			tvCompanyMsg.setText(preferences.getString("b2bMemberNews").equals("") ? "" : Html.fromHtml(preferences.getString("b2bMemberNews")));
		}
		final AlertDialog dialog = builder.create();
		// The stored color has no leading '#', so one is added; for example "112233" becomes
		// "#112233". Color.parseColor throws IllegalArgumentException for a value it cannot parse.
		String color = "#" + preferences.getString("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
		View btnOk = dialogView.findViewById(R.id.btnOk);
		btnOk.setBackgroundColor(Color.parseColor(color));
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Both balance flows share this request, and requestCode alone decides which branch of
	 * onRequestSuccess handles the reply.
	 */
	private void fetchB2bBalance(RequestType requestCode){
		AppPreferences preferences = AppPreferences.getInstance(this);
		String userName = preferences.getString("Key_UserID");
		String password = preferences.getString("Key_Password");
		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", userName);
		params.put("password", password);
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		RetrofitRequest.getB2bBalance(accessToken, domain, params,
				new ProgressCallback<BalanceModel>(this, this, true, null, "", requestCode));
	}

	/**
	 * The flag selects both the endpoint and the RequestType, which is how the reply opens the web
	 * page titled Gateway 1 or Gateway 2.
	 */
	private void fetchImpsUrl(boolean isService1){
		AppPreferences preferences = AppPreferences.getInstance(this);
		String userName = preferences.getString("Key_UserID");
		String password = preferences.getString("Key_Password");
		HashMap<String, String> params = new HashMap<>();
		params.put("xml_or_json", "json");
		params.put("username", userName);
		params.put("password", password);
		String domain = AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME");
		if (isService1) {
			RetrofitRequest.getImpsUrl1(accessToken, domain, params,
					new ProgressCallback<ImpsUrlModel>(this, this, true, null, "", RequestType.GET_IMPS_URL_1));
		}else {
			RetrofitRequest.getImpsUrl2(accessToken, domain, params,
					new ProgressCallback<ImpsUrlModel>(this, this, true, null, "", RequestType.GET_IMPS_URL_2));
		}
	}

	private void checkAepsKycStatus(){
		AppPreferences preferences = AppPreferences.getInstance(this);
		String userName = preferences.getString("Key_UserID");
		String password = preferences.getString("Key_Password");
		HashMap<String, String> params = new HashMap<>();
		params.put("username", userName);
		params.put("password", password);
		params.put("IsRetry", "");
		// Unlike the balance and IMPS requests, this one uses DOMAIN_TO_BE_VALIDATED rather than
		// APP_DOMAIN_NAME.
		String domain = AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED");
		// The KYC status endpoint depends on the domain
		if (domain.toLowerCase().contains("emoneygroup".toLowerCase())){
			RetrofitRequest.checkKycStatusEmoney(accessToken, domain, params,
					new ProgressCallback<KycStatusResponse>(this, this, true, null, "", RequestType.AEPS_KYC_STATUS));
		}else {
			RetrofitRequest.checkKycStatusRental(accessToken, domain, params,
					new ProgressCallback<KycStatusResponse>(this, this, true, null, "", RequestType.AEPS_KYC_STATUS));
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			// The home arrow asks the same exit confirmation as the back button.
			case android.R.id.home:
				confirmExit();
				return true;
			case R.id.logout:
				logout();
				return true;
			case R.id.help:
				startActivity(new Intent(this, HelpActivity.class));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	private void logout(){
		AppPreferences preferences = AppPreferences.getInstance(this);
		// Clearing B2BLogIn makes SplashActivity route to login on the next launch. Calling
		// finish() removes this screen from the back stack.
		preferences.put("B2BLogIn", false);
		preferences.put("Key_UserType", "");
		preferences.put("Key_UserID", "");
		preferences.put("Key_Password", "");
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * Choosing Yes only finishes this activity; No just closes the dialog.
	 */
	private void confirmExit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		builder.setMessage("Are you sure you want to exit?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.show();
	}

	private void showDomainExpiredDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
		builder.setMessage("Your domain has been expired. Please contact admin team to get your domain activated.");
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				logout();
				finish();
			}
		});
		// The dialog is not cancellable, so the user cannot leave it without going through logout.
		builder.setCancelable(false);
		builder.show();
	}


}
