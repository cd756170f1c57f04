/*
 * Shows one department's subjects, with a header thumbnail, a collapsible HTML description and a
 * purchase panel, all driven by the launching intent's extras. onCreate wires the views and
 * attaches an adapter over a list that starts empty, then calls getData. getData POSTs the course,
 * post, department and student ids, and its callback appends parsed items to that same list before
 * refreshing the adapter. The buy button opens the payment screen with the department's net price
 * multiplied by 100.
 */
package com.cyverel.crackit.homes.fragment.home.subject;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_Payment;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Subjects extends AppCompatActivity {
    /**
     * This same list object is handed to the adapter, so items appended by getData show up once
     * notifyDataSetChanged runs.
     */
    List<Crackit_SubjectItems> courseCrackitSubjectItems = new ArrayList<>();
    Crackit_SubjectsAdapter courseCrackitSubjectsAdapter;
    RecyclerView recyclerView;
    private AVLoadingIndicatorView progressBar;
    WebView webView;
    TextView price, dis_percent, dis_price;
    /**
     * Tracks whether the description WebView is expanded; the view starts collapsed, matching
     * false.
     */
    boolean open = false;
    ImageView purchased;
    Button buy;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_subjects);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getExtras().getString("deptName"));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        // The list stays hidden behind the spinner until a response parses successfully; a network
        // or JSON error stops the spinner and leaves the list hidden.
        recyclerView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is attached before getData runs, so the response callback's notify reaches
        // an adapter that is already in place.
        courseCrackitSubjectsAdapter = new Crackit_SubjectsAdapter(this, courseCrackitSubjectItems);
        recyclerView.setAdapter(courseCrackitSubjectsAdapter);
        getData();
        Crackit_CommonFunctions.url_image(findViewById(R.id.thumbnail), getIntent().getExtras().getString("deptImage"));
        ImageView expand = findViewById(R.id.expand);
        webView = findViewById(R.id.webView);
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips open and sets the WebView visibility and arrow icon to match, so
                // the three stay in step.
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
        // The description HTML goes through the common helper, and the returned string is loaded
        // as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, Crackit_CommonFunctions.isNightMode(this, getIntent().getExtras().getString("deptDesc")), "text/html", "utf-8", null);

        // Purchase
        buy = findViewById(R.id.buy);
        price = findViewById(R.id.price);
        dis_percent = findViewById(R.id.dis_percent);
        dis_price = findViewById(R.id.dis_price);
        purchased = findViewById(R.id.purchased);

        LinearLayout price_layout = findViewById(R.id.price_layout);
        // Three cases, checked in this order: access 0 shows "Free" and hides the button and
        // discount views; purchased shows only the badge; anything else shows the priced panel.
        if (getIntent().getExtras().getInt("access") == 0) {
            purchased.setVisibility(View.GONE);
            buy.setText("Free Access");
            buy.setEnabled(false);
            buy.setVisibility(View.GONE);
            dis_percent.setVisibility(View.GONE);
            dis_price.setVisibility(View.GONE);
            price.setText("Free");
        } else if (getIntent().getExtras().getBoolean("purchased")) {
            buy.setVisibility(View.GONE);
            purchased.setVisibility(View.VISIBLE);
            price_layout.setVisibility(View.GONE);
        } else {
            buy.setEnabled(true);
            price_layout.setVisibility(View.VISIBLE);
            purchased.setVisibility(View.GONE);
            buy.setText("Buy");
            // A discount of 0, which is also what getInt returns when the key is absent, shows the
            // plain amount. Otherwise the struck-out amount appears beside the net price.
            if (getIntent().getExtras().getInt("discount") == 0 || String.valueOf(getIntent().getExtras().getInt("discount")).isEmpty() || String.valueOf(getIntent().getExtras().getInt("discount")).length() == 0) {
                price.setText("₹ " + getIntent().getExtras().getInt("amount"));
                dis_percent.setVisibility(View.GONE);
                dis_price.setVisibility(View.GONE);

                // The plain price is shown large, black and bold with the strike-through flag
                // cleared.
                price.setTextSize(20);
                price.setTextColor(Color.parseColor("#000000"));
                price.setTypeface(null, Typeface.BOLD);
                // Clearing the bit with & ~ keeps the TextView's other paint flags intact.
                price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                // Example: amount 500 and discount 100 show dis_price "₹ 400" and price "₹ 500"
                // struck through. The percentage label comes from its own "percent" extra and is
                // not computed from these two values.
                dis_percent.setVisibility(View.VISIBLE);
                dis_price.setVisibility(View.VISIBLE);
                dis_percent.setText(getIntent().getExtras().getInt("percent") + "% offer");
                dis_price.setText("₹ " + (getIntent().getExtras().getInt("amount") - getIntent().getExtras().getInt("discount")));
                price.setText("₹ " + getIntent().getExtras().getInt("amount"));

                price.setTextSize(16);
                price.setTextColor(Color.parseColor("#555555"));
                price.setTypeface(null, Typeface.NORMAL);
                // OR-ing in the strike-through flag marks the original amount as replaced by the
                // discounted one.
                price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // The listener is set whatever the access case, although the button is hidden in the free
        // and purchased cases.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", getIntent().getExtras().getString("course"));
                // The purchase is sent with subject_id fixed to "0", and the department id is
                // passed under "material".
                bundle.putString("subject_id", "0");
                bundle.putString("material", getIntent().getExtras().getString("dept"));
                bundle.putString("subject_name", getIntent().getExtras().getString("deptName"));
                // The amount sent is the net price times 100; for example, amount 500 with
                // discount 100 sends 40000.
                bundle.putInt("amount", (getIntent().getExtras().getInt("amount") - getIntent().getExtras().getInt("discount")) * 100);
                startActivity(new Intent(Crackit_Subjects.this, Crackit_Payment.class).putExtras(bundle));
            }
        });
    }

    /**
     * Fetches the department's subjects once. On success it fills the shared list, reveals the
     * list and stops the spinner; on any failure it hands the spinner to requestFailed.
     */
    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.getSubjects, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // "data" is read as a string and parsed again, so it is accepted either as a
                // nested array or as a string holding array text.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Crackit_SubjectItems subList = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_SubjectItems.class);
                    // Items are appended and the list is never cleared, so every successful call
                    // adds its rows after any existing ones.
                    courseCrackitSubjectItems.add(subList);
                }
                courseCrackitSubjectsAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                // A malformed body takes the same failure path as a network error, and the list
                // stays hidden.
                Crackit_CommonFunctions.requestFailed(this, progressBar, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("course", getIntent().getExtras().getString("course"));
                params.put("post", getIntent().getExtras().getString("post"));
                params.put("dept", getIntent().getExtras().getString("dept"));
                // If no student_id has been stored, getString returns null and that null is put
                // into the POST parameters.
                params.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return params;
            }
        };
        // The first attempt may wait 60 seconds; Volley's default retry count and backoff
        // multiplier add one retry that waits twice as long.
        int socketTimeout = 60000;//60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Every call adds to the app's one queue.
        RequestQueue requestQueue = Crackit_CommonFunctions.requestQueue(this);
        requestQueue.add(request);
    }
}
