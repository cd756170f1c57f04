/*
 * Shows a vertical list of courses fetched from the server for the signed-in student. onCreate
 * hides the list, shows the loading indicator, attaches an adapter over crackitHomeCourseItems and
 * calls getData. getData posts the student id from the "crackit" preferences. On reply it turns
 * each entry of the "data" array into an item with Gson, appends it to that same list, notifies
 * the adapter, then swaps the indicator for the list.
 */
package com.cyverel.crackit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.homes.fragment.home.c.Crackit_HomeCourseAdapter;
import com.cyverel.crackit.homes.fragment.home.c.Crackit_HomeCourseItem;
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

public class Crackit_HomeCourseView extends AppCompatActivity {
    RecyclerView recyclerView;
    Crackit_HomeCourseAdapter crackitHomeCourseAdapter;
    List<Crackit_HomeCourseItem> crackitHomeCourseItems = new ArrayList<>();
    private AVLoadingIndicatorView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_home_course_view);
        findViewById(R.id.back).setOnClickListener(v -> {
            onBackPressed();
        });


        // The list stays hidden until getData has filled it, so during the request the user sees
        // only the indicator.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager recyclerLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerLayout);

        // The adapter is built with the field list; getData appends to that list instead of making
        // a new one, then calls notifyDataSetChanged.
        crackitHomeCourseAdapter = new Crackit_HomeCourseAdapter(Crackit_HomeCourseView.this, crackitHomeCourseItems);
        recyclerView.setAdapter(crackitHomeCourseAdapter);
        getData();
    }

    private void getData() {
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.DISPLAY_COURSES_DATA, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" is read as a string and parsed again, so it works whether the server
                    // sends the array nested or as JSON text, because org.json's getString returns
                    // a nested array's JSON text.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Crackit_HomeCourseItem crackitHomeCourseItem = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_HomeCourseItem.class);
                        crackitHomeCourseItems.add(crackitHomeCourseItem);
                    }
                    crackitHomeCourseAdapter.notifyDataSetChanged();

                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }catch (Exception e) {
                    // A parse or conversion failure is handled like a network error; items
                    // appended before the failure stay in the list, but the adapter is not
                    // notified of them.
                    Crackit_CommonFunctions.requestFailed(this, progressBar, e);
                }
            }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> param = new HashMap<>();
                param.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return param;
            }
        };
        // Each attempt gets a 50000 ms timeout, with Volley's default retry count and backoff.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(this).add(volleyRequest);
    }
}
