/*
 * Shows one subject's detail screen built from the launching intent's extras: content counts, a
 * thumbnail, an HTML description that a toggle shows or hides, and a buy control whose state
 * follows the access and purchased extras. Buying opens Crackit_Payment with the course, subject
 * and amount. onCreate wires Crackit_ChaptAdapter over the shared chapterItems list and then calls
 * getData. getData POSTs course, dept, subject and the saved student_id, appends each returned
 * chapter and refreshes the adapter. A configuration change is handed to a common reload helper.
 */
package com.cyverel.crackit.gate.chapt;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_Payment;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_GateChapt extends AppCompatActivity {
    TextView title, testSeriesCount, pdfCount, videoCount, chapterCount, price;
    ImageView thumbnail, purchased, expand;
    Button buy;
    RecyclerView recyclerView;
    Crackit_ChaptAdapter chapterAdapter;
    WebView webView;
    /**
     * The same list object is passed to chapterAdapter; getData appends to it in place, so
     * replacing this reference would leave the adapter showing the old list.
     */
    List<Crackit_ChaptItm> chapterItems = new ArrayList<>();
    /**
     * Tracks whether the description WebView is shown; it starts false, so the first tap on expand
     * takes the show branch.
     */
    boolean open = false;
    LinearLayout layoutTestSeries, layoutPdf, layoutVideo, layoutChapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_gate_chapt);

        layoutChapter = findViewById(R.id.layoutChapter);
        layoutVideo = findViewById(R.id.layoutVideo);
        layoutPdf = findViewById(R.id.layoutPdf);
        layoutTestSeries = findViewById(R.id.layoutTestSeries);
        chapterCount = findViewById(R.id.chapterCount);
        videoCount = findViewById(R.id.videoCount);
        pdfCount = findViewById(R.id.pdfCount);
        testSeriesCount = findViewById(R.id.testSeriesCount);
        // The intent must carry chapter, video, pdf and testseries as String extras, since each is
        // dereferenced directly. An empty or "0" value hides the whole row; otherwise the label
        // reads e.g. "4 Chapter's". No VISIBLE branch is needed here because these views are
        // fresh, unlike recycled adapter rows.
        if (getIntent().getExtras().getString("chapter").isEmpty() || getIntent().getExtras().getString("chapter").equals("0")) {
            layoutChapter.setVisibility(View.GONE);
        } else {
            chapterCount.setText(getIntent().getExtras().getString("chapter") + " Chapter's");
        }
        if (getIntent().getExtras().getString("video").isEmpty() || getIntent().getExtras().getString("video").equals("0")) {
            layoutVideo.setVisibility(View.GONE);
        } else {
            videoCount.setText(getIntent().getExtras().getString("video") + " Video's");
        }
        if (getIntent().getExtras().getString("pdf").isEmpty() || getIntent().getExtras().getString("pdf").equals("0")) {
            layoutPdf.setVisibility(View.GONE);
        } else {
            pdfCount.setText(getIntent().getExtras().getString("pdf") + " Pdf's");
        }
        if (getIntent().getExtras().getString("testseries").isEmpty() || getIntent().getExtras().getString("testseries").equals("0")) {
            layoutTestSeries.setVisibility(View.GONE);
        } else {
            testSeriesCount.setText(getIntent().getExtras().getString("testseries") + " Test Series's");
        }
        title = findViewById(R.id.title);
        title.setText(getIntent().getExtras().getString("sub_name"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        thumbnail = findViewById(R.id.thumbnail);
        expand = findViewById(R.id.expand);
        // The listener reads webView, which is assigned further down. This works because a click
        // can only arrive after onCreate has returned.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    open = false;
                    webView.setVisibility(View.GONE);
                    expand.setImageResource(R.drawable.crackit_arrow_down);

                } else {
                    open = true;
                    expand.setImageResource(R.drawable.crackit_arrow_up);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        Crackit_CommonFunctions.url_image(thumbnail, Crackit_Webpage.SUBJECT_THUMBNAIL + getIntent().getExtras().getString("thumbnail"));
        webView = findViewById(R.id.webView);
        // The sub_desc extra is passed through isNightMode with this activity, and the returned
        // string is loaded as HTML with no base URL.
        String description = Crackit_CommonFunctions.isNightMode(this, getIntent().getExtras().getString("sub_desc"));
        webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
        buy = findViewById(R.id.buy);
        price = findViewById(R.id.price);
        purchased = findViewById(R.id.purchased);

        // getInt returns 0 for a missing key, so an intent without access is treated as free. The
        // button is disabled and reads Free Access, so the click listener below cannot fire for
        // it.
        if (getIntent().getExtras().getInt("access") == 0) {
            purchased.setVisibility(View.GONE);
            buy.setText("Free Access");
            buy.setEnabled(false);
        } else {
            // For paid subjects, purchased hides the buy button and shows the badge. Otherwise the
            // button is enabled and labelled with a currency sign and the amount, e.g. amount 499
            // gives Buy (… 499).
            if (getIntent().getExtras().getBoolean("purchased")) {
                buy.setVisibility(View.GONE);
                purchased.setVisibility(View.VISIBLE);
            } else {
                buy.setEnabled(true);
                purchased.setVisibility(View.GONE);
                buy.setText("Buy (" + "\u20B9 " + getIntent().getExtras().getInt("amount") + ")");
            }
        }
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", getIntent().getExtras().getString("course"));
                bundle.putString("subject_id", getIntent().getExtras().getString("subject"));
                bundle.putString("material", "0");
                bundle.putString("subject_name", getIntent().getExtras().getString("sub_name"));
                // The amount is multiplied by 100 before being handed on, e.g. 499 becomes 49900.
                // material is always "0" from this screen.
                bundle.putInt("amount", getIntent().getExtras().getInt("amount") * 100);
                startActivity(new Intent(Crackit_GateChapt.this, Crackit_Payment.class).putExtras(bundle));
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created over chapterItems before getData runs, so the later
        // notifyDataSetChanged redraws this same list.
        chapterAdapter = new Crackit_ChaptAdapter(chapterItems, this);
        recyclerView.setAdapter(chapterAdapter);
        getData();
    }


    /**
     * Called from onCreate, when chapterItems is still empty, so each chapter in the reply is
     * simply appended.
     */
    private void getData() {
        String url = Crackit_Webpage.GATE_CHAP;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // data is read with getString and reparsed, so either an array or its string form
                // is accepted. Each element becomes a Crackit_ChaptItm by Gson field-name
                // matching.
                final JSONArray innerJsonArray = new JSONArray(jsonObject.getString("data"));
                final Gson gson = new Gson();
                for (int j = 0; j < innerJsonArray.length(); j++) {
                    final JSONObject innerObject = innerJsonArray.getJSONObject(j);
                    final Crackit_ChaptItm chapterItem = gson.fromJson(innerObject.toString(), Crackit_ChaptItm.class);
                    chapterItems.add(chapterItem);
                }
                chapterAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // The form fields come from the intent extras and the crackit preferences;
                // student_id is null when none was saved.
                map.put("course", getIntent().getExtras().getString("course"));
                map.put("dept", getIntent().getExtras().getString("dept"));
                map.put("subject", getIntent().getExtras().getString("subject"));
                map.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return map;
            }
        };
        // 60 s timeout and one retry with multiplier 1.0, which waits 120 s, so up to about 180 s
        // before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        // Volley runs the listener above on the main thread, which lets it notify the adapter
        // directly.
        Crackit_CommonFunctions.requestQueue(this).add(stringRequest);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles itself; each such
        // change is passed to the reload helper with this activity.
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }
}
