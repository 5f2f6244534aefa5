/*
 * Shows a captured image for the user to confirm or retry. onCreate reads a theme, optional
 * PreviewSettings and a Base64 image string from the launching Intent. It applies the theme before
 * inflating the layout, fills the labels when settings are present, and decodes the image into the
 * bitmap field to show it with rounded corners. Both buttons get a BrowserBinding built from the
 * same Intent, with 0 for confirm and 1 for retry. onDestroy releases the bitmap and drawable that
 * onCreate set up.
 */
package com.dorlemex.documentdetector;

import listeners.BrowserBinding;

import strings.StringDecryptor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorlemex.documentdetector.controller.utils.DocumentUtils;
import com.dorlemex.documentdetector.input.PreviewSettings;

import events.AnalyticsEvent;

import analytics.Analytics;

public class PreviewActivity extends AppCompatActivity {
    public static final int DEFAULT_THEME = 0;
    public Bitmap bitmap;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Falls back to DEFAULT_THEME, 0, when the extra is absent.
        int theme = intent.getIntExtra(StringDecryptor.decrypt(-2280040761L, StringDecryptor.keys), DEFAULT_THEME);

        // setTheme must run before setContentView so the inflated views pick up the theme.
        setTheme(theme);
        setContentView(R.layout.activity_preview);

        imageView = findViewById(R.id.preview_image);
        TextView previewTitle = findViewById(R.id.preview_title);
        TextView previewSubtitle = findViewById(R.id.preview_subtitle);
        Button previewRetryButton = findViewById(R.id.preview_retry_button);
        Button previewConfirmButton = findViewById(R.id.preview_confirm_button);

        // Both buttons drop touches delivered while another window covers them.
        previewRetryButton.setFilterTouchesWhenObscured(true);
        previewConfirmButton.setFilterTouchesWhenObscured(true);

        PreviewSettings previewSettings = (PreviewSettings) intent.getSerializableExtra(StringDecryptor.decrypt(-28049844537L, StringDecryptor.keys));
        // Without settings, every label keeps the text defined in the layout.
        if (previewSettings != null) {
            previewTitle.setText(previewSettings.getTitle(this));
            previewSubtitle.setText(previewSettings.getSubtitle(this));
            previewConfirmButton.setText(previewSettings.getConfirmLabel(this));
            previewRetryButton.setText(previewSettings.getRetryLabel(this));

        }

        String imageBase64 = getIntent().getStringExtra(StringDecryptor.decrypt(-96769321273L, StringDecryptor.keys));

        Analytics.sendEvent(AnalyticsEvent.PREVIEW_SCREEN_OPENED);

        // With no image extra, bitmap stays null and the image view keeps its layout content.
        if (imageBase64 != null) {
            bitmap = DocumentUtils.decodeImage(imageBase64);
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            dr.setCornerRadius(50);
                    imageView.setImageDrawable(dr);
        }

        // The third argument, 0 here and 1 for retry, is the only difference between the two
        // listeners.
        previewConfirmButton.setOnClickListener(new BrowserBinding(this, intent, 0));
        previewRetryButton.setOnClickListener(new BrowserBinding(this, intent, 1));
    }

    @Override
    public final void onDestroy() {
        // Skips a bitmap that was never decoded or is already recycled.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();

        if (imageView != null)
            imageView.setImageDrawable(null);

        super.onDestroy();
    }

}
