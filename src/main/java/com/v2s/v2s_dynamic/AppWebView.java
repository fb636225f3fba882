/*
 * Shows a web page inside the app and lets the page's history drive back navigation. onCreate
 * reads the URL and title from the launching intent and passes the URL to initWebView, which
 * configures and loads the WebView. The hardware back key and the action bar's up arrow both step
 * back through page history first, and leave only when no history is left. The inner chrome client
 * turns JavaScript alert() and confirm() calls into native dialogs, and every way of closing those
 * dialogs answers the waiting script.
 */
package com.v2s.v2s_dynamic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.v2s.azadmulti.R;

public class AppWebView extends AppCompatActivity {
    /**
     * Set only in initWebView, so the back handlers assume onCreate has already reached that call.
     */
    private WebView webView;

    private void initWebView(String url) {
        this.webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.setWebChromeClient(new AppChromeClient());
        // JavaScript and DOM storage are both switched on so that script-driven pages and their
        // local storage work.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Pops one history entry at a time, so pages A then B then C need two back presses before
        // the activity itself closes.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both the URL and the title come from the "keyUrl" and "keyTitle" extras, and either may
        // be null if the caller omitted it.
        if (getIntent() != null) {
            initWebView(getIntent().getStringExtra("keyUrl"));
            getSupportActionBar().setTitle(getIntent().getStringExtra("keyTitle"));
            return;
        }
        // The fallback title is set only when there is no intent, and in that case no page is
        // loaded.
        getSupportActionBar().setTitle("Screen");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled here, and every other menu item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            // Unlike onBackPressed, this calls finish() directly once the history is empty.
            finish();
        }
        return true;
    }

    /**
     * Replaces the WebView's default JavaScript dialogs with themed AlertDialogs.
     */
    final class AppChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppWebView.this, R.style.MyDialogTheme);
            builder.setTitle("");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jsResult.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jsResult.cancel();
                }
            });
            // Dismissing the dialog without pressing a button still answers the page
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    jsResult.cancel();
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppWebView.this, R.style.MyDialogTheme);
            builder.setTitle("");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jsResult.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    jsResult.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            // Dismissing the dialog without pressing a button still answers the page
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    jsResult.cancel();
                }
            });
            dialog.show();
            return true;
        }
    }
}
