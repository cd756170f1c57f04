/*
 * Shows the departments offered under one post and lets the user open one. onCreate sets the title
 * from the "postName" extra, hides the list behind a spinner and attaches an adapter to the field
 * list. It then calls getData, which posts course, post and the stored student_id to the getDepts
 * endpoint. On success, getData fills that same list from the response's "data" array, refreshes
 * the adapter and swaps the spinner for the list. A parse error or network error goes to
 * requestFailed with the spinner instead.
 */
package com.cyverel.crackit.homes.fragment.home.depart;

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

public class Crackit_Department extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_department);

        TextView title = findViewById(R.id.title);
        // getExtras() must be non-null here; Crackit_PostAdapter starts this screen with the
        // "postName", "course" and "post" extras.
        title.setText(getIntent().getExtras().getString("postName"));
        findViewById(R.id.back).setOnClickListener(view -> onBackPressed());
        recyclerView = findViewById(R.id.recyclerView);
        // The list stays hidden and the spinner visible until getData's success callback swaps
        // them.
        recyclerView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this exact list object, so the items getData appends show up after one
        // notifyDataSetChanged call.
        crackitDepartmentAdapter = new Crackit_DepartmentAdapter(this, crackitDepartmentItems);
        recyclerView.setAdapter(crackitDepartmentAdapter);

        getData();

    }

    private void getData() {

        StringRequest request = new StringRequest(Request.Method.POST,
                Crackit_Webpage.getDepts,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The value is fetched as text and then parsed again, so either a JSON
                        // array or a string holding array text is accepted.
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject explrObject = array.getJSONObject(i);
                            // Each element goes back to a string so Gson can match its keys by
                            // name to Crackit_DepartmentItem fields such as deptId, amount and
                            // access.
                            Crackit_DepartmentItem currentData = gson.fromJson(explrObject.toString(), Crackit_DepartmentItem.class);
                            crackitDepartmentItems.add(currentData);
                        }
                        crackitDepartmentAdapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // A body that is not JSON, or has no "data" key, lands here and leaves the
                        // list hidden.
                        Crackit_CommonFunctions.requestFailed(this, progressBar, e);
                    }
                },
                error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the request body, so the intent extras are
                // read at send time.
                params.put("course", getIntent().getExtras().getString("course"));
                params.put("post", getIntent().getExtras().getString("post"));
                SharedPreferences sp = getSharedPreferences("crackit", MODE_PRIVATE);
                // student_id comes from the "crackit" preferences and is null if it was never
                // stored.
                params.put("student_id", sp.getString("student_id", null));
                return params;
            }
        };

        // Sets a 60000 ms timeout with one retry; a backoff multiplier of 1 keeps the retry's
        // timeout at 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        Crackit_CommonFunctions.requestQueue(this).add(request);
    }


    List<Crackit_DepartmentItem> crackitDepartmentItems = new ArrayList<>();
    Crackit_DepartmentAdapter crackitDepartmentAdapter;
    RecyclerView recyclerView;
    private AVLoadingIndicatorView progressBar;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change this activity handles itself is passed to reload.
        Crackit_CommonFunctions.reload(this);
    }
}
