/*
 * Serves as the home screen for a distributor login. On creation it fills header texts from stored
 * branding values with fixed fallbacks, then starts three requests: its own balance for the info
 * dialog, domain activation status, and domain details. It then builds a grid of dashboard tiles.
 * All replies come back through one onRequestSuccess, which branches on the RequestType each
 * request was tagged with. Tile taps first check for a network, then open another screen, request
 * a balance to show in a message, or log out by clearing stored login values.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.members.AddUpdateMemberActivity;
import com.v2s.v2s_dynamic.activities.members.ManageMemberActivity;
import com.v2s.v2s_dynamic.adapters.DashboardGridAdapter;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.commission.CommissionListActivity;
import com.v2s.v2s_dynamic.customViews.ExpandableHeightGridView;
import com.v2s.v2s_dynamic.models.BalanceModel;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.models.DomainInformation;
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

public class DistributorDashboardActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /**
     * The caller's RequestType decides how the reply is shown. BALANCE_B2B_DONT_SHOW_DIALOG, sent
     * from onCreate, leads to the full info dialog; BALANCE_B2B, sent by the Check Balance tile,
     * leads to a short message dialog. Both use the same endpoint and the stored user ID and
     * password.
     */
    private void requestBalance(RequestType requestType) {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        String userId = appPreferences.getString("Key_UserID");
        String password = appPreferences.getString("Key_Password");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xml_or_json", "json");
        hashMap.put("username", userId);
        hashMap.put("password", password);
        String domain_name = AppPreferences.getInstance(DistributorDashboardActivity.this).getString("APP_DOMAIN_NAME");
        RetrofitRequest.getB2bBalance(accessToken, domain_name, hashMap, new ProgressCallback<>(this, this, true, null, "", requestType));
    }

    /**
     * The dialog cannot be cancelled, so only its OK button closes it. Name and member ID come
     * from stored values, not from the balance reply.
     */
    private void showBalanceInfoDialog(String balance, String companyNews) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.layout_info, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(appPreferences.getString("b2bMemberName"));
        TextView tvId = (TextView) view.findViewById(R.id.tvMemberId);
        tvId.setText(appPreferences.getString("b2bMemberId"));
        TextView tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvBalance.setText(balance);
        TextView tvCompanyMsg = (TextView) view.findViewById(R.id.tvCompanyMsg);
        // Company news is chosen in three ways. A non-empty reply value is shown as HTML. An empty
        // reply value falls back to the stored "b2bMemberNews". A null reply value also uses the
        // stored news, but shows empty text when that is empty instead of parsing it.
        if (companyNews != null) {
            if (companyNews.equals("")) {
                companyNews = appPreferences.getString("b2bMemberNews");
            }
            tvCompanyMsg.setText(Html.fromHtml(companyNews));
        } else {
            tvCompanyMsg.setText(appPreferences.getString("b2bMemberNews").equals("") ? "" : Html.fromHtml(appPreferences.getString("b2bMemberNews")));
        }
        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends an empty form with only the stored domain name. The reply is tagged
     * VALIDATE_DOMAIN_ACTIVATION, and a status other than 1 leads to the expired-domain dialog.
     */
    private void checkDomainActivation() {
        HashMap<String, String> hashMap = new HashMap<>();
        RetrofitRequest.validateDomainActivation(AppPreferences.getInstance(this).getString("APP_DOMAIN_NAME"), hashMap, new ProgressCallback<>(this, this, false, null, "", RequestType.VALIDATE_DOMAIN_ACTIVATION));
    }

    /**
     * Sends the stored "DOMAIN_TO_BE_VALIDATED" value under "domain". Concatenating with "" always
     * puts a String into the raw map; a null would become the text "null".
     */
    private void checkDomain() {
        HashMap hashMap = new HashMap();
        hashMap.put("domain", "" + AppPreferences.getInstance(this).getString("DOMAIN_TO_BE_VALIDATED"));
        RetrofitRequest.validateDomain(hashMap, new ProgressCallback<>(this, this, false, null, "", RequestType.VALIDATE_DOMAIN));
    }

    /**
     * Clears the login flag, user type, user ID and password, then starts LoginActivity and
     * finishes this screen so that back does not return to the dashboard. Branding values such as
     * APP_DOMAIN_NAME are left in place.
     */
    private void logout() {
        AppPreferences appPreferences = AppPreferences.getInstance(this);
        appPreferences.putBoolean("B2BLogIn", false);
        appPreferences.putString("Key_UserType", "");
        appPreferences.putString("Key_UserID", "");
        appPreferences.putString("Key_Password", "");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Shared by the back button and the action-bar home button; "No" only dismisses the dialog and
     * keeps the dashboard open.
     */
    private void confirmExit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialogBuilder.setMessage("Are you sure you want to exit?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                DistributorDashboardActivity.this.finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Entry order here is the grid order shown by the adapter. onItemClick indexes this array by
     * position and then switches on each item's DashboardAction id, so reordering entries changes
     * only the layout.
     */
    public DashboardItem[] dashboardItems = {
            new DashboardItem(R.drawable.ic_add_member, "Add Member", DashboardAction.ADD_MEMBER),
            new DashboardItem(R.drawable.ic_manage_member, "Manage Member", DashboardAction.UPDATE_MEMBER),
            new DashboardItem(R.drawable.ic_fund_transfer, "Fund Transfer", DashboardAction.FUND_TRANSFER),
            new DashboardItem(R.drawable.ic_fund_request, "Request Fund", DashboardAction.FUND_REQUEST),
            new DashboardItem(R.drawable.ic_check_balance, "Check Balance", DashboardAction.CHECK_BALANCE),
            new DashboardItem(R.drawable.ic_recharge_reports, "Recharge Reports", DashboardAction.RECHARGE_REPORTS),
            new DashboardItem(R.drawable.ic_report_ledger, "Ledger", DashboardAction.LEDGER),
            new DashboardItem(R.drawable.ic_check_balance, "Check Child Balance", DashboardAction.CHECK_CHILD_BALANCE),
            new DashboardItem(R.drawable.ic_fund_reports, "Fund Reports", DashboardAction.FUND_REPORTS),
            new DashboardItem(R.drawable.ic_commission, "Commission", DashboardAction.COMMISSIONS),
            new DashboardItem(R.drawable.ic_change_pass, "Change Password", DashboardAction.CHANGE_PASSWORD),
            new DashboardItem(R.drawable.ic_customer_support, "Help", DashboardAction.HELP),
            new DashboardItem(R.drawable.ic_logout, "Logout", DashboardAction.LOGOUT),
    };

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it and keep using the dashboard.
     * OK calls logout, which already finishes this activity, and then finish is called again.
     */
    private void showDomainExpiredDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialogBuilder.setMessage("Your domain has been expired. Please contact admin team to get your domain activated.");
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                logout();
                DistributorDashboardActivity.this.finish();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    @Override
    public void onRequestSuccess(Object data, Response response, RequestType requestType) {
        super.onRequestSuccess(data, response, requestType);
        // A null reply for any of the request types gets the same generic error and snackbar
        // before the switch is reached.
        if (data == null) {
            DialogUtils.showErrorDialog(this, "Unable to process request at this moment. Please try again later.");
            if (getCurrentFocus() != null) {
                Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
            }
            return;
        }
        BalanceModel balanceModel;
        switch (requestType) {
            case VALIDATE_DOMAIN_ACTIVATION:
                Model domainModel = (Model) data;
                // Status is parsed as an integer here, unlike the string comparisons elsewhere. So
                // "01" counts as active, and a non-numeric status throws NumberFormatException.
                if (Integer.parseInt(domainModel.getStatus()) != 1) {
                    showDomainExpiredDialog();
                }
                return;
            case BALANCE_B2B:
                balanceModel = (BalanceModel) data;
                if (!balanceModel.getStatus().equals("1")) {
                    DialogUtils.showErrorDialog(this, "Unable to get balance at this moment. Please try again some time later.");
                    if (getCurrentFocus() != null) {
                        Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    DialogUtils.showMessageDialog(this, "Balance in your account is : " + balanceModel.getBalance());
                }
                return;
            // Applies the same status check as BALANCE_B2B; only the display on success differs.
            case BALANCE_B2B_DONT_SHOW_DIALOG:
                balanceModel = (BalanceModel) data;
                if (!balanceModel.getStatus().equals("1")) {
                    DialogUtils.showErrorDialog(this, "Unable to get balance at this moment. Please try again some time later.");
                    if (getCurrentFocus() != null) {
                        Snackbar.make(getCurrentFocus(), "No network connection", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    showBalanceInfoDialog(balanceModel.getBalance(), balanceModel.getCompanyNews());
                }
                return;
            case VALIDATE_DOMAIN:
                DomainInformation domainInformation = (DomainInformation) data;
                // Status is an int on DomainInformation. Branding is stored only when the status
                // is 1 and the validated domain is not blank, and both APP_BODY_COLOR and
                // ACTION_BAR_BG_COLOR_SERVER receive the body colour. Nothing in this branch
                // reapplies the values to the current screen.
                if (domainInformation.getStatus() == 1) {
                    if (!domainInformation.getValidatedDomain().trim().equals("")) {
                        AppPreferences prefs = AppPreferences.getInstance(this);
                        prefs.putString("APP_COMPANY", domainInformation.getCompanyName());
                        prefs.putString("APP_COPY_RIGHT", domainInformation.getCopyright());
                        prefs.putString("APP_LOGO", domainInformation.getLogo1());
                        prefs.putString("APP_SUPPORT_NUMBER", domainInformation.getMobile());
                        prefs.putString("SUPPORT_EMAIL", domainInformation.getEmail());
                        // The trimmed domain becomes APP_DOMAIN_NAME, which the later requests in
                        // this class read.
                        prefs.putString("APP_DOMAIN_NAME", domainInformation.getValidatedDomain().trim());
                        prefs.putString("APP_BODY_COLOR", domainInformation.getBodyColor());
                        prefs.putString("ACTION_BAR_BG_COLOR_SERVER", domainInformation.getBodyColor());
                        prefs.putString("TEXT_COLOR_SERVER", domainInformation.getTextColor());

                        return;
                    }
                }
                return;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_dashboard);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppPreferences prefs = AppPreferences.getInstance(this);
        String companyName;
        // Each stored branding value falls back to a fixed text when empty. Example: with
        // APP_COMPANY empty, the header reads "Company : Example Company" and the action-bar title
        // is "Example Company".
        if (prefs.getString("APP_COMPANY").equals("")) {
            companyName = "Example Company";
        } else {
            companyName = prefs.getString("APP_COMPANY");
        }
        TextView tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvCompanyName.setText("Company : " + companyName);

        String supportNumber;
        if (prefs.getString("APP_SUPPORT_NUMBER").equals("")) {
            supportNumber = "+91-0000000000 ( 10AM to 8PM )";
        } else {
            supportNumber = prefs.getString("APP_SUPPORT_NUMBER");
        }
        TextView tvSupportNumber = (TextView) findViewById(R.id.tvSupportNumber);
        tvSupportNumber.setText("Support No : " + supportNumber);
        TextView tvCopyright = (TextView) findViewById(R.id.tvCopyright);
        String copyrightText = "Example Company";
        if (!prefs.getString("APP_COPY_RIGHT").equals("")) {
            copyrightText = prefs.getString("APP_COPY_RIGHT");
        }
        tvCopyright.setText("All rights reserved @" + copyrightText);
        // tvDesignedBy is hidden here but still appears in the text-colour list below.
        findViewById(R.id.tvDesignedBy).setVisibility(View.GONE);

        setupLogo();

        setActionBarTitle(companyName);
        applyTextColors(Arrays.asList(new Integer[]{
                R.id.tvCompanyName,
                R.id.tvSupportNumber,
                R.id.tvCopyright,
                R.id.tvDesignedBy
        }));

        // The stored user type is shown as the action-bar subtitle.
        String userType = prefs.getString("Key_UserType");
        getSupportActionBar().setSubtitle(userType);

        // All three requests start before the grid is built. onRequestSuccess handles each reply
        // by its type, independent of the others' order.
        requestBalance(RequestType.BALANCE_B2B_DONT_SHOW_DIALOG);
        checkDomainActivation();
        checkDomain();
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) findViewById(R.id.gridview);
        gridView.setExpanded(true);
        gridView.setAdapter(new DashboardGridAdapter(this, dashboardItems));
        gridView.setOnItemClickListener(DistributorDashboardActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The network check covers every tile, including Logout and Check Balance, so with no
        // connection even logging out is blocked.
        if (!DialogUtils.isNetworkAvailable(DistributorDashboardActivity.this)) {
            DialogUtils.showMessageDialog(DistributorDashboardActivity.this, "No internet connection. Please connect to internet and try again.");
            return;
        }
        switch (dashboardItems[position].getId()) {
            case CHECK_CHILD_BALANCE:
                intent = new Intent(this, CheckMemberBalance.class);
                startActivity(intent);
                break;
            case FUND_TRANSFER:
                intent = new Intent(this, TransferMemberBalanceActivity.class);
                startActivity(intent);
                break;
            case LEDGER:
                intent = new Intent(this, LedgerActivity.class);
                startActivity(intent);
                break;
            case RECHARGE_REPORTS:
                intent = new Intent(this, RechargeHistoryActivity.class);
                startActivity(intent);
                break;
            case CHANGE_PASSWORD:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case CHECK_BALANCE:
                // Fetches the balance without leaving the screen; the reply goes to the
                // BALANCE_B2B branch and is shown in a message dialog.
                requestBalance(RequestType.BALANCE_B2B);
                break;
            case ADD_MEMBER:
                intent = new Intent(this, AddUpdateMemberActivity.class);
                startActivity(intent);
                break;
            case UPDATE_MEMBER:
                intent = new Intent(this, ManageMemberActivity.class);
                startActivity(intent);
                break;
            case HELP:
                intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case COMMISSIONS:
                intent = new Intent(this, CommissionListActivity.class);
                startActivity(intent);
                break;
            case FUND_REQUEST:
                intent = new Intent(this, FundRequestActivity.class);
                startActivity(intent);
                break;
            case FUND_REPORTS:
                intent = new Intent(this, FundReportsActivity.class);
                startActivity(intent);
                break;
            case LOGOUT:
                logout();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button asks to exit in the same way as back, instead of navigating
        // anywhere.
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Android calls onResume after onCreate and on every return to this screen, so onRefresh runs
     * each time the dashboard comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }
}
