/*
 * Lists the signed-in student's test reports. onCreate wires the back button, attaches a vertical
 * RecyclerView whose adapter shares the reportItems list, and then calls getData. getData POSTs
 * the stored student_id to GET_REPORT, turns each element of the response's "data" array into a
 * report item with Gson, appends it to that same list, then notifies the adapter and makes the
 * list visible. Parse errors and network errors both go to requestFailed.
 */
package com.cyverel.crackit.report;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.report.r.Crackit_ReportAdapter;
import com.cyverel.crackit.report.r.Crackit_ReportItem;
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

public class Crackit_Reports extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * This list is created at declaration and handed to the adapter, and getData appends into it,
     * so the adapter sees new items without being rebuilt.
     */
    List<Crackit_ReportItem> reportItems = new ArrayList<>();
    Crackit_ReportAdapter reportAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_reports);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        reportAdapter = new Crackit_ReportAdapter(this, reportItems);
        recyclerView.setAdapter(reportAdapter);
        getData();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.GET_REPORT, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // getString returns the "data" array's JSON text, which is parsed again into a
                // JSONArray. If the key is missing, this throws JSONException and the request
                // counts as failed.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Crackit_ReportItem reportItem = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_ReportItem.class);
                    // Items are appended, never replaced, so calling getData again would duplicate
                    // rows. Here it runs only once, from onCreate.
                    reportItems.add(reportItem);
                }
                reportAdapter.notifyDataSetChanged();
                // The list is made visible only after a successful parse. On failure it keeps the
                // visibility set in the layout.
                recyclerView.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The student_id comes from the "crackit" preferences and is null if it was never
                // stored.
                params.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return params;
            }
        };
        int socketTimeout = 60000;
        // Volley grows the timeout by timeout times multiplier on each retry, so with one retry
        // and a multiplier of 1 the second attempt waits 120000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        Crackit_CommonFunctions.requestQueue(Crackit_Reports.this).add(stringRequest);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(Crackit_Reports.this);
    }
}
