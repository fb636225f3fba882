/*
 * Shows one image loaded with Glide from the URL_SAMPLE intent extra, with the screen title taken
 * from the TITLE extra. While the image loads, a spinning progress drawable tinted with the action
 * bar color stands in as its placeholder. The home arrow closes the screen.
 */
package com.v2s.v2s_dynamic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public class SampleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        setActionBarTitle(getIntent().getStringExtra("TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupLogo();
        CircularProgressDrawable progressBar = new CircularProgressDrawable(this);
        progressBar.setStrokeWidth(10f);
        progressBar.setCenterRadius(50f);
        // getActionBarColor must return a string that Color.parseColor accepts, or creating the
        // screen throws.
        progressBar.setColorSchemeColors(new int[]{Color.parseColor(getActionBarColor())});
        progressBar.start();
        RequestBuilder drawableRequest = com.bumptech.glide.Glide.with(this).asDrawable();
        drawableRequest.load(getIntent().getStringExtra("URL_SAMPLE"));
        ((RequestBuilder) drawableRequest.placeholder(progressBar)).into((ImageView) findViewById(R.id.ivSample));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
