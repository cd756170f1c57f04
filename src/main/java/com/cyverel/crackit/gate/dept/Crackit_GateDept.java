/*
 * Shows the departments of one course. onCreate reads course_name and course_id from the launching
 * intent and binds an empty list to Crackit_DeptAdapter with row layout 0. It then hides the list
 * behind a progress indicator and calls getData. getData posts course_id and the stored student_id
 * to GATE_DEPT, turns the returned data array into Crackit_DeptItm objects with Gson, appends them
 * to the bound list and reveals it.
 */
package com.cyverel.crackit.gate.dept;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class Crackit_GateDept extends AppCompatActivity {

    List<Crackit_DeptItm> crackitDeptItms = new ArrayList<>();
    Crackit_DeptAdapter crackitDeptAdapter;
    RecyclerView recyclerView;
    private AVLoadingIndicatorView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_gate_dept);

        TextView title = findViewById(R.id.title);
        // getExtras() must be non-null; starting this activity without extras throws here.
        title.setText(getIntent().getExtras().getString("course_name"));

        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(Crackit_GateDept.this, LinearLayoutManager.VERTICAL, false));
        // This is the same list object that getData fills, so notifyDataSetChanged alone is enough
        // to show the results.
        crackitDeptAdapter = new Crackit_DeptAdapter(Crackit_GateDept.this, getIntent().getStringExtra("course_id"), crackitDeptItms, 0);
        recyclerView.setAdapter(crackitDeptAdapter);
        getData();

    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.GATE_DEPT, response -> {
            try {
                JSONObject obj = new JSONObject(response);
                // The "data" value is read as a string and reparsed, which works when it holds a
                // JSON array. A missing key or malformed text throws JSONException, which the
                // catch below handles.
                JSONArray array = new JSONArray(obj.getString("data"));

                Gson gson = new Gson();

                for (int i = 0; i < array.length(); i++) {
                    Crackit_DeptItm item = gson.fromJson(array.getJSONObject(i).toString(), Crackit_DeptItm.class);
                    // Items are appended without clearing the list first; getData is called once
                    // from onCreate.
                    crackitDeptItms.add(item);
                }

                crackitDeptAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                // Parse errors go to the same requestFailed handler as network errors. Since only
                // the success path makes the list visible, the list stays hidden after either
                // failure.
                Crackit_CommonFunctions.requestFailed(this, progressBar, e);
            }

        }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("course_id", getIntent().getStringExtra("course_id"));
                // Reads student_id from the "crackit" preferences, giving null if it was never
                // saved.
                params.put("student_id", getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id", null));
                return params;
            }

        };
        // 60000 ms initial timeout and one retry. The 1.0 backoff multiplier doubles the timeout
        // to 120000 ms for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Crackit_CommonFunctions.requestQueue(Crackit_GateDept.this).add(stringRequest);
    }

}
