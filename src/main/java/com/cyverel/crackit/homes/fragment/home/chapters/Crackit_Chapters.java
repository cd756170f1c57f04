/*
 * Shows one subject: its title, counts of chapters, videos, PDFs and test series, a thumbnail, an
 * HTML description in a collapsible WebView, a buy button, and the chapter list fetched from the
 * server. onCreate reads everything from intent extras without fallbacks, so the launching screen
 * must supply them, then wires the views and finally calls getData. getData posts the course,
 * post, dept and subject ids plus the stored student id and appends the parsed chapters to
 * chapterItems, the same list the adapter was built with. The buy button leads to Crackit_Payment
 * with the price scaled by 100.
 */
package com.cyverel.crackit.homes.fragment.home.chapters;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_Payment;
import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.chapt.Crackit_ChaptAdapter;
import com.cyverel.crackit.gate.chapt.Crackit_ChaptItm;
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

public class Crackit_Chapters extends AppCompatActivity {
    ImageView imageView, purchased, expand;
    TextView chapterCount, videoCount, pdfCount, testSeriesCount, price;
    LinearLayout layoutChapter, layoutVideo, layoutPdf, layoutTestSeries;
    WebView webView;
    Button buy;
    /**
     * false means the next tap on the expand arrow shows the description and flips the arrow up.
     */
    boolean open = false;

    RecyclerView recyclerView;
    Crackit_ChaptAdapter chapterAdapter;
    /**
     * Created empty and shared with the adapter; getData appends to this same list, so replacing
     * it with a new list would leave the adapter showing the old one.
     */
    List<Crackit_ChaptItm> chapterItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_chapters);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getExtras().getString("sub_name"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        layoutChapter = findViewById(R.id.layoutChapter);
        layoutVideo = findViewById(R.id.layoutVideo);
        layoutPdf = findViewById(R.id.layoutPdf);
        layoutTestSeries = findViewById(R.id.layoutTestSeries);

        chapterCount = findViewById(R.id.chapterCount);
        videoCount = findViewById(R.id.videoCount);
        pdfCount = findViewById(R.id.pdfCount);
        testSeriesCount = findViewById(R.id.testSeriesCount);

        // Each count block shows only when its extra is non-empty and not "0"; otherwise the whole
        // layout is hidden, e.g. "12" gives "12 Chapter's" and "0" hides layoutChapter.
        if (!getIntent().getExtras().getString("chapter").isEmpty() && !getIntent().getExtras().getString("chapter").equals("0")) {
            chapterCount.setText(getIntent().getExtras().getString("chapter") + " Chapter's");
        } else {
            layoutChapter.setVisibility(View.GONE);
        }

        if (!getIntent().getExtras().getString("video").isEmpty() && !getIntent().getExtras().getString("video").equals("0")) {
            videoCount.setText(getIntent().getExtras().getString("video") + " Video's");
        } else {
            layoutVideo.setVisibility(View.GONE);
        }

        if (!getIntent().getExtras().getString("pdf").isEmpty() && !getIntent().getExtras().getString("pdf").equals("0")) {
            pdfCount.setText(getIntent().getExtras().getString("pdf") + " Pdf's");
        } else {
            layoutPdf.setVisibility(View.GONE);
        }

        if (!getIntent().getExtras().getString("testseries").isEmpty() && !getIntent().getExtras().getString("testseries").equals("0")) {
            testSeriesCount.setText(getIntent().getExtras().getString("testseries") + " Test Series's");
        } else {
            layoutTestSeries.setVisibility(View.GONE);
        }

        imageView = findViewById(R.id.thumbnail);
        expand = findViewById(R.id.expand);
        // The listener uses webView, which is assigned below; that works because it only runs on a
        // tap after onCreate has finished.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The image URL is the SUBJECT_THUMBNAIL prefix plus the thumbnail extra.
        Crackit_CommonFunctions.url_image(imageView, Crackit_Webpage.SUBJECT_THUMBNAIL + getIntent().getExtras().getString("thumbnail"));

        webView = findViewById(R.id.webView);
        // The HTML loaded is the string isNightMode returns for this activity and the sub_desc
        // text.
        webView.loadDataWithBaseURL(null, Crackit_CommonFunctions.isNightMode(this, getIntent().getExtras().getString("sub_desc")), "text/html", "utf-8", null);

        buy = findViewById(R.id.buy);
        price = findViewById(R.id.price);
        purchased = findViewById(R.id.purchased);

        // access 0 is checked first, so a free subject shows a disabled "Free Access" button even
        // when purchased is true; only a paid, unpurchased subject gets an enabled button with its
        // price, e.g. amount 250 gives "Buy (₹250)".
        if (getIntent().getExtras().getInt("access") == 0) {
            purchased.setVisibility(View.GONE);
            buy.setText("Free Access");
            buy.setEnabled(false);
        } else if (getIntent().getExtras().getBoolean("purchased")) {
            buy.setVisibility(View.GONE);
            purchased.setVisibility(View.VISIBLE);
        } else {
            buy.setEnabled(true);
            purchased.setVisibility(View.GONE);
            buy.setText("Buy (\u20B9" + getIntent().getExtras().getInt("amount") + ")");
        }

        // Attached in every state, but a disabled or hidden button receives no taps, so it only
        // runs in the paid, unpurchased case.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Payment gets the course and subject ids and the subject name; an amount of 250
                // is sent as 25000.
                bundle.putString("course_id", getIntent().getExtras().getString("course"));
                bundle.putString("subject_id", getIntent().getExtras().getString("subject"));
                bundle.putString("material", "0");
                bundle.putString("subject_name", getIntent().getExtras().getString("sub_name"));
                // Payment screen expects the amount in the smallest currency unit
                bundle.putInt("amount", (getIntent().getExtras().getInt("amount") * 100));
                startActivity(new Intent(Crackit_Chapters.this, Crackit_Payment.class).putExtras(bundle));
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets chapterItems itself, which is why getData only has to add to the list
        // and notify.
        chapterAdapter = new Crackit_ChaptAdapter(chapterItems, this);
        recyclerView.setAdapter(chapterAdapter);

        // Called after the adapter is attached, so the notify in the response handler refreshes a
        // list that is already on screen.
        getData();
    }

    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.getChapters,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString returns the "data" value as text whether it is a JSON array or
                        // a string holding one, and that text is reparsed as an array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        // Gson maps each element to Crackit_ChaptItm; items are appended to the
                        // list, which is not cleared first.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Crackit_ChaptItm item = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_ChaptItm.class);
                            chapterItems.add(item);
                        }
                        // One notify after the loop redraws the whole list instead of one call per
                        // item.
                        chapterAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // Parse failures and network errors both go to requestFailed with this
                        // activity and a null second argument.
                        Crackit_CommonFunctions.requestFailed(this, null, e);
                    }
                }, error -> Crackit_CommonFunctions.requestFailed(this, null, error)) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("course", getIntent().getExtras().getString("course"));
                map.put("post", getIntent().getExtras().getString("post"));
                map.put("dept", getIntent().getExtras().getString("dept"));
                map.put("subject", getIntent().getExtras().getString("subject"));
                // Comes from the "crackit" preferences and is null if no student_id was ever
                // saved.
                map.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return map;
            }
        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(this).add(request);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }
}
