/*
 * Shows one entry taken from the intent extras: title, thumbnail image and an HTML description. A
 * play button opens Crackit_VideoPlayer only when the "for" extra is 1.
 */
package com.cyverel.crackit.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.crackit.Crackit_VideoPlayer;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;

public class Crackit_TestimonialDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_testimonial_detail);
        Bundle extras = getIntent().getExtras();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        Crackit_CommonFunctions.url_image(findViewById(R.id.image), extras.getString("thumbnail"));
        WebView webView = findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, Crackit_CommonFunctions.isNightMode(this, extras.getString("desc")), "text/html", "utf-8", null);

        View play = findViewById(R.id.play);
        // getInt returns 0 for a missing key, so without "for" the button is hidden.
        if (extras.getInt("for") == 1) {
            // The video address is the "video_url" extra with the "id" extra appended as text, so
            // a base ending in "/" and an id of "7" give base + "7". The listener captures the
            // extras bundle and reads both values when tapped.
            play.setOnClickListener(v -> startActivity(new Intent(this, Crackit_VideoPlayer.class)
                    .putExtra("videoTitle", extras.getString("title"))
                    .putExtra("url", extras.getString("video_url") + extras.getString("id"))));
        } else {
            play.setVisibility(View.GONE);
        }
    }
}
