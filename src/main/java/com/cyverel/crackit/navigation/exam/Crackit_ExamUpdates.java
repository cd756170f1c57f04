/*
 * Shows the exam updates list for the signed-in student. onCreate connects the RecyclerView to an
 * adapter over crackitExamsItems and hides both the list and the empty text behind a progress
 * indicator. getData then posts the student id and refills that same list object from the
 * response. The adapter holds the list reference rather than a copy, so a refill only needs a
 * notify call, after which either the list or the empty message is revealed. Parse failures and
 * network failures both go to the shared failure helper along with the progress bar.
 */
package com.cyverel.crackit.navigation.exam;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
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

public class Crackit_ExamUpdates extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Owned here and shared by reference with the adapter, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    List<Crackit_ExamsItem> crackitExamsItems = new ArrayList<>();
    Crackit_ExamsAdapter crackitExamsAdapter;
    TextView textView;
    AVLoadingIndicatorView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_exam_updates);
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        // Only the loading indicator starts visible; the response callback in getData decides
        // whether the list or the empty text is revealed.
        recyclerView.setVisibility(View.GONE);
        textView = findViewById(R.id.empty);
        textView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        crackitExamsAdapter = new Crackit_ExamsAdapter(this, crackitExamsItems);
        recyclerView.setAdapter(crackitExamsAdapter);
        getData();
    }

    private void getData() {
        // The response must be a JSON object whose "list_exam" value is read as a string and
        // parsed again as an array. Each element is mapped through Gson onto Crackit_ExamsItem
        // fields by key name.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.EXAM_UPDATES, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Cleared before refilling so that a repeated response does not duplicate rows.
                if (!crackitExamsItems.isEmpty())
                    crackitExamsItems.clear();
                JSONArray jsonArray = new JSONArray(jsonObject.getString("list_exam"));
                Gson gson = new Gson();
                for (int x = 0; x < jsonArray.length(); x++) {
                    Crackit_ExamsItem crackitExamsItem = gson.fromJson(jsonArray.getJSONObject(x).toString(), Crackit_ExamsItem.class);
                    crackitExamsItems.add(crackitExamsItem);
                }
                progressBar.setVisibility(View.GONE);
                crackitExamsAdapter.notifyDataSetChanged();
                // An empty array keeps the list hidden and shows the empty text instead; for
                // example, "list_exam":"[]" parses to a zero-length array and takes the else
                // branch.
                if (jsonArray.length() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else
                    textView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                Crackit_CommonFunctions.requestFailed(this, progressBar, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id comes from the "crackit" preferences; if it was never stored, getString
                // returns the null default and that null goes into the params.
                SharedPreferences sharedPreferences = getSharedPreferences("crackit", Context.MODE_PRIVATE);
                String student_id = sharedPreferences.getString("student_id", null);
                params.put("student_id", student_id);
                return params;
            }
        };
        // This sets a 60000 ms timeout, one retry and a backoff multiplier of 1. Volley grows the
        // timeout by timeout × multiplier, so the retry gets 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        RequestQueue requestQueue = Crackit_CommonFunctions.requestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change is passed to the shared reload helper instead of keeping the
        // current views.
        Crackit_CommonFunctions.reload(this);
    }
}
