/*
 * Shows a test's instructions, then runs the test in a second WebView. Start hides the
 * instructions panel and posts student_id and material to the "url" extra. When a page in that
 * view finishes loading at an address starting with TestFinish, the screen opens
 * Crackit_ViewReport for the same material and closes itself.
 */
package com.cyverel.crackit.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.crackit.R;
import com.cyverel.crackit.report.Crackit_ViewReport;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

public class Crackit_TestInstructions extends AppCompatActivity {
    WebView instructions, test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_test_instructions);
        Bundle extras = getIntent().getExtras();
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(extras.getString("material_name"));
        ((TextView) findViewById(R.id.time)).setText("Time allowed: " + extras.getInt("time") + " minutes");
        instructions = findViewById(R.id.webView);
        instructions.loadDataWithBaseURL(null, Crackit_CommonFunctions.isNightMode(this, extras.getString("description")), "text/html", "utf-8", null);

        test = findViewById(R.id.webview);
        // JavaScript is enabled only on the test view; the instructions view keeps the default.
        test.getSettings().setJavaScriptEnabled(true);
        test.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // the test page posts its answers to finish.php, which makes the report
                if (url.startsWith(Crackit_Webpage.TestFinish)) {
                    startActivity(new Intent(Crackit_TestInstructions.this, Crackit_ViewReport.class)
                            .putExtra("material", extras.getString("material")));
                    // Finishing removes this screen, so going back from the report doesn't return
                    // to the completed test.
                    finish();
                }
            }
        });
        findViewById(R.id.start).setOnClickListener(v -> {
            findViewById(R.id.instructions).setVisibility(View.GONE);
            test.setVisibility(View.VISIBLE);
            String student = getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null);
            // Uri.encode percent-escapes each value so that an "&" or "=" inside it can't split
            // the form; a material "a&b" is sent as "a%26b".
            String form = "student_id=" + Uri.encode(student) + "&material=" + Uri.encode(extras.getString("material"));
            test.postUrl(extras.getString("url"), form.getBytes());
        });
    }
}
