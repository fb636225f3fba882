/*
 * Splash screen that shows the saved logo and, once a mobile number has been submitted, the server
 * color. It starts ValidateDomainService at once and after three seconds routes by stored login
 * state and user type. It then finishes so that back does not return to it.
 */
package com.v2s.v2s_dynamic.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;
import com.v2s.v2s_dynamic.utils.AppPreferences;
import com.v2s.v2s_dynamic.utils.DialogUtils;

public class SplashActivity extends BaseActivity {
    private ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoView = (ImageView)findViewById(R.id.ivLogo);
        final AppPreferences prefs = AppPreferences.getInstance(this);
        // The logo is loaded only when the saved flag is set and the stored path is non-empty.
        if (prefs.getBoolean("IS_LOGO_SAVED") && !prefs.getString("IMAGE_PATH").equals("")){
            Bitmap bitmap = DialogUtils.loadBitmap(prefs.getString("IMAGE_PATH"));
            logoView.setImageBitmap(bitmap);
        }
        if (prefs.getBoolean("isMobileSubmitted")) {
            // This uses the same '#'-prefixed stored color, with the same default, as the
            // dashboard's balance dialog.
            String color = "#" + prefs.getString("ACTION_BAR_BG_COLOR_SERVER", "222cbc");
            findViewById(R.id.lParent).setBackgroundColor(Color.parseColor(color));
        }
        // Routing waits 3000 ms. Preferences are read when the delay ends, not when it was posted.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                if (!prefs.getBoolean("B2BLogIn")) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }else {
                    // The comparison ignores case, and any other user type, including an empty
                    // one, goes to the distributor dashboard.
                    if (prefs.getString("Key_UserType").equalsIgnoreCase("Retailer")){
                        startActivity(new Intent(SplashActivity.this, RetailerDashboard.class));
                    }else {
                        startActivity(new Intent(SplashActivity.this, DistributorDashboardActivity.class));
                    }
                }
                finish();
			}
		}, 3000);
        // The service starts immediately and runs while the splash delay is still counting down.
        startService(new Intent(this, ValidateDomainService.class));
    }
}
