/*
 * Shows one department's subjects together with its header, description and price, all taken from
 * the launching intent's extras. onCreate fills the fixed parts of the screen and sets up the list
 * with an adapter that shares the crackitSubItms list. It then calls getData, which posts the
 * course, department and stored student id and appends each returned subject to that shared list.
 * The price area takes one of three forms: free, already purchased, or a Buy button with an
 * optional discount. Buy opens the payment screen with the net price. onCreate reads getExtras()
 * directly, so the intent must carry extras.
 */
package com.cyverel.crackit.gate.subs;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class Crackit_GateSub extends AppCompatActivity {


    RecyclerView recyclerView;
    Crackit_SubAdapter crackitSubAdapter;
    /**
     * Shared with the adapter by reference; getData appends to it and then notifies the adapter,
     * so the same list object must be kept for the activity's life.
     */
    List<Crackit_SubItm> crackitSubItms = new ArrayList<>();
    private AVLoadingIndicatorView progressBar;

    TextView price, dis_percent, dis_price;
    WebView webView;
    /**
     * Tracks whether the description WebView is expanded; it starts false and flips on each tap of
     * the expand arrow.
     */
    boolean open = false;
    Button buy;
    ImageView purchased;


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(Crackit_GateSub.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_gate_sub);
        TextView title = findViewById(R.id.title);
        // deptName is also sent as subject_name to the payment screen when Buy is tapped.
        title.setText(getIntent().getExtras().getString("deptName"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        // The list stays hidden and the spinner stays shown until the response parses. On a
        // network or JSON error the spinner stops and the list stays hidden.
        recyclerView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        crackitSubAdapter = new Crackit_SubAdapter(Crackit_GateSub.this, crackitSubItms);
        recyclerView.setAdapter(crackitSubAdapter);
        // Volley delivers its response on the main thread later, so all the header and price setup
        // below finishes before the response callback can run.
        getData();

        ImageView imageView = findViewById(R.id.thumbnail);
        // deptImage goes to url_image as given, with no base prefix, unlike the rows, which
        // prepend SUBJECT_THUMBNAIL.
        Crackit_CommonFunctions.url_image(imageView, getIntent().getExtras().getString("deptImage"));

        ImageView expand = findViewById(R.id.expand);
        webView = findViewById(R.id.webView);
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

        String description = Crackit_CommonFunctions.isNightMode(Crackit_GateSub.this, getIntent().getExtras().getString("deptDesc"));
        // With a null base URL the WebView uses about:blank as the base for the description's
        // HTML.
        webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);

        buy = findViewById(R.id.buy);
        price = findViewById(R.id.price);
        dis_percent = findViewById(R.id.dis_percent);
        dis_price = findViewById(R.id.dis_price);
        purchased = findViewById(R.id.purchased);
        // An access of 0 marks a free department: Buy and the purchased badge are hidden, price
        // reads Free and both discount views are hidden.
        if (getIntent().getExtras().getInt("access") == 0) {
            purchased.setVisibility(View.GONE);
            buy.setText("Free Access");
            buy.setEnabled(false);
            buy.setVisibility(View.GONE);
            price.setText("Free");
            dis_percent.setVisibility(View.GONE);
            dis_price.setVisibility(View.GONE);
        } else {
            // For paid access, a true purchased extra hides Buy and shows the badge, and the price
            // views keep their layout values.
            if (getIntent().getExtras().getBoolean("purchased")) {
                buy.setVisibility(View.GONE);
                purchased.setVisibility(View.VISIBLE);
            } else {
                buy.setEnabled(true);
                purchased.setVisibility(View.GONE);
                buy.setText("Buy");
                // A discount of 0 shows the plain bold price with the strike-through flag
                // cleared. Otherwise, with amount 500 and discount 100,
                // dis_price shows ₹ 400 and price shows ₹ 500 struck through.
                if (getIntent().getExtras().getInt("discount") == 0 || String.valueOf(getIntent().getExtras().getInt("discount")).isEmpty() || String.valueOf(getIntent().getExtras().getInt("discount")).length() == 0) {
                    price.setText("₹ " + getIntent().getExtras().getInt("amount"));
                    dis_percent.setVisibility(View.GONE);
                    dis_price.setVisibility(View.GONE);
                    price.setTextSize(20.0f);
                    price.setTextColor(Color.parseColor("#000000"));
                    price.setTypeface(null, Typeface.BOLD);
                    price.setPaintFlags(price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    dis_percent.setVisibility(View.VISIBLE);
                    dis_price.setVisibility(View.VISIBLE);
                    // percent comes as its own extra and is not computed from amount and discount,
                    // so the label shows whatever the caller passed.
                    dis_percent.setText(getIntent().getExtras().getInt("percent") + "% offer");
                    dis_price.setText("₹ " + (getIntent().getExtras().getInt("amount") - getIntent().getExtras().getInt("discount")));
                    price.setText("₹ "+getIntent().getExtras().getInt("amount"));
                    price.setTextSize(16.0f);
                    price.setTextColor(Color.parseColor("#555555"));
                    price.setTypeface(null, Typeface.NORMAL);
                    // OR-ing the flag adds the strike-through while keeping the view's other paint
                    // flags.
                    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
        // The listener is set in every case, but it can only fire in the paid, not-purchased case,
        // because Buy is GONE otherwise.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", getIntent().getExtras().getString("course"));
                // subject_id is always 0 here, and the department id travels under the material
                // key.
                bundle.putString("subject_id", "0");
                bundle.putString("material", getIntent().getExtras().getString("dept"));
                bundle.putString("subject_name", getIntent().getExtras().getString("deptName"));
                // The net price is multiplied by 100: amount 500 and discount 100 give 400, sent
                // as 40000, that is, in hundredths of the rupee amount shown.
                bundle.putInt("amount", (getIntent().getExtras().getInt("amount") - getIntent().getExtras().getInt("discount")) * 100);
                startActivity(new Intent(Crackit_GateSub.this, Crackit_Payment.class)
                        .putExtras(bundle));
            }
        });

    }




    /**
     * Posts to GATE_SUB. On success it parses the data field and adds one Crackit_SubItm per array
     * element. Calling getString and then new JSONArray accepts data either as a nested array or
     * as a string holding one.
     */
    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, Crackit_Webpage.GATE_SUB, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Gson fills the item's fields by matching JSON keys to field names; keys
                    // missing from an element leave null, 0 or false.
                    Crackit_SubItm crackitSubItm = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_SubItm.class);
                    crackitSubItms.add(crackitSubItm);
                }
                // The list is shown only after the whole array parses; a JSONException partway
                // through leaves the items added so far in the list but hidden.
                crackitSubAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException j) {
                Crackit_CommonFunctions.requestFailed(this, progressBar, j);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("course", getIntent().getStringExtra("course"));
                map.put("dept", getIntent().getStringExtra("dept"));
                // student_id is null when the crackit preferences hold no such key.
                map.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return map;
            }
        };
        int socketTimeout = 60000;
        // The timeout is 60 seconds with one retry; Volley adds the backoff multiplier times the
        // current timeout before retrying, so the retry waits up to 120 seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        request.setRetryPolicy(policy);
        // Every call adds to the app's one queue.
        RequestQueue requestQueue = Crackit_CommonFunctions.requestQueue(Crackit_GateSub.this);
        requestQueue.add(request);
    }
}
