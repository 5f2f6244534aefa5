/*
 * Full-screen loading screen that stays up only while the launching Intent carries a true boolean
 * extra; otherwise it hides its view and finishes at once. It also calls finish on pause, stop and
 * destroy, so it ends as soon as the user leaves it or another activity covers it.
 */
package com.ixritro.facelivenessiproov.viewmodel;

import strings.StringDecryptor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixritro.facelivenessiproov.R;

public class LoadingActivity extends AppCompatActivity {


    public View loadingView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_fullscreen);

        // Any exception, such as the one from a null action bar when the theme has none, is
        // ignored.
        try{
            getSupportActionBar().hide();
        }catch (Exception e){

        }

        ViewGroup rootView = findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(LoadingActivity.this);
        // The same layout is inflated a second time and added on top of the one set by
        // setContentView; only this second copy has its visibility changed.
        loadingView = inflater.inflate(R.layout.loading_fullscreen, rootView, false);
        rootView.addView(loadingView);

        // A missing extra counts as false, which takes the finish branch.
        if (getIntent().getBooleanExtra(StringDecryptor.decrypt(-92228836344960L, StringDecryptor.fallbackKeys), false)) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        finish();
        super.onPause();
    }

    @Override
    public final void onStop() {
        finish();
        super.onStop();
    }

}
