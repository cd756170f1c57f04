/*
 * Shows a page of HTML fetched from the "url" extra under the "title" extra. The request is a POST
 * with no form fields, and its answer is a JSON object whose "data" string holds the markup.
 */
package com.cyverel.crackit.navigation;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_HtmlViewer extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_html_viewer);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.webView);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getIntent().getStringExtra("url"), response -> {
            try {
                String html = new JSONObject(response).getString("data");
                // With a null base URL the page loads as about:blank. In night mode the markup is
                // first wrapped in a light-on-dark body.
                webView.loadDataWithBaseURL(null, Crackit_CommonFunctions.isNightMode(this, html), "text/html", "utf-8", null);
            } catch (JSONException e) {
                // A body that isn't JSON or lacks "data" gives the same toast as a network error,
                // and the page stays blank.
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, null, error));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        Crackit_CommonFunctions.requestQueue(this).add(stringRequest);
    }
}
