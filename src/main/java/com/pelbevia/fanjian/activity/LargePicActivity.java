/*
 * Reads the picture address from the large_pic_url extra and the is_gif_pic flag. It builds one
 * view in code and sets it as the whole content, so no layout file is involved.
 */
package com.pelbevia.fanjian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;

/**
 * Shows one picture large: a still picture through BitmapUtils, a GIF in a WebView so that it
 * plays. A tap closes it.
 */
public class LargePicActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("large_pic_url");
        View view;
        // The flag defaults to false, so a caller that leaves out is_gif_pic gets the ImageView
        // branch.
        if (getIntent().getBooleanExtra("is_gif_pic", false)) {
            WebView webView = new WebView(this);
            webView.loadUrl(url);
            view = webView;
        } else {
            ImageView imageView = new ImageView(this);
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            // The loading drawable stands in until the picture arrives, and the failed drawable
            // replaces it if loading fails.
            bitmapUtils.configDefaultLoadingImage(R.drawable.loading_icon);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_failed_icon);
            bitmapUtils.display(imageView, url);
            view = imageView;
        }
        view.setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
