/*
 * Help screen with two ways to reach support: a phone call to the stored support number, or an
 * email carrying the query the user typed. Both actions read their target from AppPreferences and
 * show a message instead of acting when that value is missing.
 */
package com.v2s.v2s_dynamic.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

public class HelpActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lCallSupport:
                callSupport();
                break;
            case R.id.lMailSupport:
                sendSupportEmail();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupLogo();
        setActionBarTitle("Help");
        applyBackgroundColors(new int[]{R.id.lCallSupport});
        applyBackgroundColors(new int[]{R.id.lMailSupport});
        applyButtonColors(new int[]{R.id.tvCallSupport, R.id.tvMailSupport});
        findViewById(R.id.lCallSupport).setOnClickListener(this);
        findViewById(R.id.lMailSupport).setOnClickListener(this);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Dials the support number directly with ACTION_CALL, which needs the CALL_PHONE permission;
     * the call starts only when DialogUtils.checkPermissions returns true.
     */
    private void callSupport() {
        AppPreferences mAppPreferences = AppPreferences.getInstance(this);
        String phoneNumber = mAppPreferences.getString("APP_SUPPORT_NUMBER");
        if (phoneNumber == null) {
            DialogUtils.showMessage(this, "Unable to make call at the moment. Please try again after some time.");
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // A number already starting with +91 is used as stored; any other number gets +91 put in
        // front, so a plain ten-digit number becomes +91 followed by those digits.
        if (phoneNumber.startsWith("+91"))
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
        else if (phoneNumber != null)
            callIntent.setData(Uri.parse("tel:+91" + phoneNumber));
        if (DialogUtils.checkPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 102))
            startActivity(callIntent);
    }


    /**
     * Sends the typed query by email; a blank query only sets an error on the field and nothing is
     * sent.
     */
    private void sendSupportEmail() {
        final EditText etQuery = (EditText) findViewById(R.id.etQuery);
        if (etQuery.getText().toString().trim().equals("")) {
            etQuery.setError("Please enter your query.");
            DialogUtils.hideKeyboard(etQuery, this);
            return;
        }
        AppPreferences mAppPreferences = AppPreferences.getInstance(this);
        String supportMail = mAppPreferences.getString("SUPPORT_EMAIL");
        if (supportMail.trim().equals("")) {
            DialogUtils.showMessage(this, "Unable to send email at the moment. Please try again after some time.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{supportMail});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Need Support");
        intent.putExtra(Intent.EXTRA_TEXT, etQuery.getText().toString());
        // If no app can take the intent, ActivityNotFoundException is caught and a message is
        // shown instead of the screen crashing.
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            DialogUtils.showMessage(this, "There are no email clients installed.");
        }
    }

}
