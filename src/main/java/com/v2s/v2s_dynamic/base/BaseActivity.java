/*
 * Base screen that other activities extend. On create it reads the stored access token into a
 * field that subclasses send with their requests. It colours buttons, text, backgrounds and the
 * action bar from hex strings kept in AppPreferences. It is also the default handler for network
 * results: a logout result clears preferences and restarts at the domain screen, and failures
 * become message dialogs. Subclasses that override onRequestSuccess call this version first so the
 * logout check still runs.
 */
package com.v2s.v2s_dynamic.base;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.activities.AskDomainNameActivity;
import com.v2s.v2s_dynamic.models.ModelIsAppLogout;
import com.v2s.v2s_dynamic.retrofit.RequestType;
import com.v2s.v2s_dynamic.retrofit.ResultListener;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;
import com.v2s.v2s_dynamic.utils.TryRippleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseActivity extends AppCompatActivity implements ResultListener, TryRippleView.OnRippleCompleteListener {

	/**
	 * Filled in onCreate from the "ACCESS_TOKEN" preference. Subclasses can read it in their own
	 * onCreate once super.onCreate has returned.
	 */
	public String accessToken;
	/**
	 * onFailure resets this to false.
	 */
	protected boolean requestInProgress;

	// Saves the bitmap as profile.jpg in the private image directory and returns the directory path.
	public String saveToInternalStorage(Bitmap bitmap) {
		// getDir opens the app-private "imageDir" directory and creates it if it does not exist
		// yet.
		File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", MODE_PRIVATE);
		File file = new File(directory, "profile.jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Closing in finally releases the stream on both the success and the failure path. A
			// failed close is only logged and still returns the directory path.
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Callers get the directory, not the file; the image is always named profile.jpg inside
		// it. A failed save gives "", which the splash takes as no saved logo.
		return directory.getAbsolutePath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accessToken = AppPreferences.getInstance(this).getString("ACCESS_TOKEN");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK for request 1006, including a cancel, shows the
		// manual-install message. Every request code is still passed on to the superclass.
		if (requestCode == 1006 && resultCode != RESULT_OK) {
			DialogUtils.showMessage(BaseActivity.this,
					"It seems a new update was downloaded but could not be installed on the phone. " +
							"Please check your download folder and try to install it manually.");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The preference holds the hex digits without '#'. The default "FFFFFF" becomes "#FFFFFF",
	 * which is white. Each id must name a TextView in the current content view, and a malformed
	 * stored value makes Color.parseColor throw.
	 */
	protected void applyButtonColors(int ...tvButtonIds) {
		String serverBtnColor = "#" + AppPreferences.getInstance(BaseActivity.this)
				.getStringOrDefault("BTN_COLOR_SERVER", "FFFFFF");
		for (int i = 0; i < tvButtonIds.length; i++) {
			TextView buttonView = (TextView) findViewById(tvButtonIds[i]);
			buttonView.setTextColor(Color.parseColor(serverBtnColor));
		}
	}

	protected void applyTextColors(List<Integer> tvTextIds) {
		String serverTextColor = "#" + AppPreferences.getInstance(BaseActivity.this)
				.getStringOrDefault("TEXT_COLOR_SERVER", "FFFFFF");
		for (int i = 0; i < tvTextIds.size(); i++) {
			TextView textView = (TextView) findViewById(tvTextIds.get(i));
			textView.setTextColor(Color.parseColor(serverTextColor));
		}
	}

	/**
	 * Each view's background must be a GradientDrawable, such as a shape drawable, or the cast
	 * fails. This uses the same key and "222cbc" default as the action bar, so layouts and bar
	 * match.
	 */
	protected void applyBackgroundColors(int ...layoutIds) {
		String serverBgColor = "#" + AppPreferences.getInstance(BaseActivity.this)
				.getStringOrDefault("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
		for (int i = 0; i < layoutIds.length; i++) {
			View layoutView = findViewById(layoutIds[i]);
			GradientDrawable drawable = (GradientDrawable) layoutView.getBackground();
			drawable.setColor(Color.parseColor(serverBgColor));
		}
	}

	/**
	 * Needs a support action bar. The bar is recoloured on every call, so a colour changed in
	 * preferences shows the next time a title is set.
	 */
	protected void setActionBarTitle(String title) {
		getSupportActionBar().setTitle(title);
		String actionBarColor = "#" + AppPreferences.getInstance(BaseActivity.this)
				.getStringOrDefault("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(actionBarColor)));
	}

	/**
	 * Returns the same string that setActionBarTitle parses, for example "#222cbc" when nothing is
	 * stored.
	 */
	public String getActionBarColor() {
		return "#" + AppPreferences.getInstance(BaseActivity.this)
				.getStringOrDefault("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
	}

	protected void setupLogo() {

		ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
		AppPreferences preferences = AppPreferences.getInstance(this);
	}

	public void onRefresh() {

	}

	/**
	 * Null results are ignored, and only ModelIsAppLogout is handled here. When the model says the
	 * app is logged out, all preferences are cleared and AskDomainNameActivity opens. NEW_TASK
	 * with CLEAR_TASK removes the existing back stack, so Back cannot return to a logged-in
	 * screen.
	 */
	@Override
	public void onRequestSuccess(Object result, Response response, RequestType type) {
		if (result == null) {
			return;
		}

		if (result instanceof ModelIsAppLogout) {
			ModelIsAppLogout modelIsAppLogout = (ModelIsAppLogout) result;
			if (modelIsAppLogout.isAppOut()) {
				AppPreferences.getInstance(this).clear();
				Toast.makeText(BaseActivity.this, "Duplicate login attempt / Session expired. \n " +
						"Please try to re-login with single device only.", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(BaseActivity.this, AskDomainNameActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * NETWORK and UNEXPECTED failures get a generic dialog. Any other kind, such as an HTTP error,
	 * shows a message only for LOGIN requests and is silent for every other type.
	 */
	@Override
	public void onFailure(RetrofitError error, RequestType type) {

		requestInProgress = false;

		String errorMsg = "";

		if (error.getKind() == RetrofitError.Kind.NETWORK) {
			errorMsg = "No network connection";
		} else if (error.getKind() == RetrofitError.Kind.UNEXPECTED) {
			errorMsg = "An un-expected error occurred. Please try again later";
		} else {
			switch (type) {
			case LOGIN:
				DialogUtils.showMessage(this, "Unable to log-in at the moment. Please try again later.");
				break;
			default:
				break;
			}

			// Returning here skips the shared dialog below, so the empty errorMsg is never shown.
			return;
		}

		DialogUtils.showMessage(this, errorMsg);
	}

	/**
	 * For request 106, an empty grantResults (a cancelled request) counts as a denial, and only
	 * the first permission's result is checked. That code returns without calling the superclass,
	 * while all other codes are passed up.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 106: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Permission granted; nothing else to do.
			} else {
				Toast.makeText(BaseActivity.this,
						"Permission declined. App might behave differently.", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onRippleClick(TryRippleView child) {

	}
}
