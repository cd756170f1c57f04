/*
 * Shows a notification whose "content" extra is a web address, loading it into an embedded web
 * view under the notification's title and optional image. Opening the screen marks the
 * notification as seen. onCreate calls defaultLoad first, which tints the status bar and bars from
 * the stored "theme" color resource and wires the back icon. It then fills the title and image,
 * starts the page load and configures the web view. A custom WebViewClient keeps any http or https
 * navigation inside this view and cancels links with other schemes. Any configuration change is
 * passed to the shared reload helper.
 */
package com.cyverel.crackit.notify.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyverel.crackit.R;
import com.cyverel.crackit.notify.Crackit_DBHelper;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class Crackit_NotificationWebView extends AppCompatActivity {

    MaterialToolbar materialToolbar;
    AppBarLayout appBarLayout;
    ImageView imageView;
    WebView webView;
    LinearLayout linearLayout;
    TextView titleTxt;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_notification_web_view);
        // Must follow setContentView, because defaultLoad finds views by id and would get null
        // before the layout is set.
        defaultLoad();
        Crackit_DBHelper dbHelper = new Crackit_DBHelper(Crackit_NotificationWebView.this);
        dbHelper.updateSeen(getIntent().getStringExtra("Notification ID"));

        titleTxt = findViewById(R.id.textView2);
        titleTxt.setText(getIntent().getStringExtra("web_title"));

        // The image shows only when the "image" extra is non-null and not the literal "empty".
        // Otherwise the view is set to GONE.
        if (getIntent().getStringExtra("image") != null && !getIntent().getStringExtra("image").equals("empty")) {
            Glide.with(getApplicationContext()).load(getIntent().getStringExtra("image")).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) findViewById(R.id.notification_image));
        } else {
            findViewById(R.id.notification_image).setVisibility(View.GONE);
        }

        webView = findViewById(R.id.webview);

        String content = getIntent().getStringExtra("content");
        if (URLUtil.isNetworkUrl(content)) {
            webView.loadUrl(content);
        }
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        // File and content-provider access are turned off, while JavaScript and geolocation are
        // turned on for the loaded pages.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            // Returning true cancels any URL whose scheme is not http or https. Network URLs are
            // loaded here with loadUrl so navigation stays in this view rather than opening
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }
                view.loadUrl(url);
                return false;
            }
        });
    }

    void defaultLoad() {
        // The file name is the decimal text of the R.string.app_name resource id, not the app
        // name. "theme" stores a color resource id, with colorPrimary as the default.
        SharedPreferences sharedPreferences = getSharedPreferences(String.valueOf(R.string.app_name), MODE_PRIVATE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, sharedPreferences.getInt("theme", R.color.colorPrimary)));

        materialToolbar = findViewById(R.id.materialToolbar);
        appBarLayout = findViewById(R.id.appBarLayout);
        linearLayout = findViewById(R.id.linearLayout);
        imageView = findViewById(R.id.menu);

        // The toolbar's menu icon triggers the normal back action.
        imageView.setOnClickListener(v -> onBackPressed());

        materialToolbar.setBackgroundTintList(getResources().getColorStateList(sharedPreferences.getInt("theme", R.color.colorPrimary)));
        appBarLayout.setBackgroundTintList(getResources().getColorStateList(sharedPreferences.getInt("theme", R.color.colorPrimary)));
        linearLayout.setBackgroundTintList(getResources().getColorStateList(sharedPreferences.getInt("theme", R.color.colorPrimary)));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(Crackit_NotificationWebView.this);
    }
}
