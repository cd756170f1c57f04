/*
 * Lists the items for one section. onCreate sets the title from the "name" extra, shows a loading
 * indicator, and attaches a Crackit_ViewAllAdapter over an initially empty list, passing along the
 * "category" extra. getData posts student_id and the "id" extra to ADDITIONAL_DATA. Each element
 * of the reply's data array is converted by Gson into an item and appended; the list is then shown
 * and the indicator hidden. Any failure hands the indicator to requestFailed.
 */
package com.cyverel.crackit.homes.viewal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalItems;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Crackit_ViewAll extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Crackit_NextAdditionalItems> crackitNextAdditionalItems = new ArrayList<>();
    Crackit_ViewAllAdapter nextAdditionalAdapter;
    private AVLoadingIndicatorView progressBar;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change is routed to reload instead of letting the current views
        // adjust in place.
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_view_all);

        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        // The list stays hidden and the indicator visible until a reply has been processed.
        recyclerView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(Crackit_ViewAll.this, RecyclerView.VERTICAL, false));
        // getExtras must be non-null here and again in getParams. The category string reaches the
        // adapter unchanged.
        nextAdditionalAdapter = new Crackit_ViewAllAdapter(Crackit_ViewAll.this, crackitNextAdditionalItems, getIntent().getExtras().getString("category"));
        recyclerView.setAdapter(nextAdditionalAdapter);

        getData();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.ADDITIONAL_DATA, response -> {
            try {

                JSONObject object = new JSONObject(response);
                // data is read with getString and parsed again, so it works whether the server
                // sends the array directly or as a quoted string.
                JSONArray array = new JSONArray(object.getString("data"));
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    // Each element is turned back into text so that Gson can map its keys onto the
                    // fields of Crackit_NextAdditionalItems.
                    Crackit_NextAdditionalItems items = gson.fromJson(array.getJSONObject(i).toString(), Crackit_NextAdditionalItems.class);
                    // Items are appended to the list the adapter already holds, so a second
                    // getData call would add to the existing items rather than replace them.
                    crackitNextAdditionalItems.add(items);
                }
                // The adapter shares this list, so notifyDataSetChanged is enough to redraw all
                // rows.
                nextAdditionalAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                // Catching Exception covers both org.json errors and Gson parsing failures.
                Crackit_CommonFunctions.requestFailed(this, progressBar, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                // The id extra selects which section the server returns.
                map.put("id", getIntent().getExtras().getString("id"));
                return map;
            }
        };
        // Sets an initial timeout of 50000 ms (50 s) and uses Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(Crackit_ViewAll.this).add(stringRequest);
    }
}
