package com.v2s.v2s_dynamic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.i_2;
import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.base.BaseActivity;

import e.m.a.a;

public class SampleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        setActionBarTitle(getIntent().getStringExtra("TITLE"));
        k().d(true);
        setupLogo();
        a progressBar = new a(this);
        progressBar.b(10f);
        progressBar.a(50f);
        progressBar.a(new int[]{Color.parseColor(getActionBarColor())});
        progressBar.start();
        i_2 bitmapTypeRequest = com.bumptech.glide.b.a(this).f();
        bitmapTypeRequest.a(getIntent().getStringExtra("URL_SAMPLE"));
        ((i_2) bitmapTypeRequest.a(progressBar)).a((ImageView) findViewById(R.id.ivSample));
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
