/*
 * Shows the student's enrolled subjects and courses. onCreate hides the list and the empty-state
 * text, shows the spinner, and binds the adapter to the shared item list. getData then posts the
 * saved student_id and fills that list from the response's "data" array. On success, the spinner
 * is hidden and either the list or the empty text becomes visible, depending on whether the array
 * had entries. On a parse or network error, the failure and the spinner go to
 * Crackit_CommonFunctions.requestFailed.
 */
package com.cyverel.crackit.myenroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

public class Crackit_MyCourse extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so getData appends to it rather than replacing
     * it; reassigning the field would detach the adapter.
     */
    List<Crackit_MyCourseItem> courseSubjectItems = new ArrayList<>();
    Crackit_MyCourseAdapter courseSubjectsAdapter;
    TextView textView;
    private AVLoadingIndicatorView progressBar;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crackit_activity_my_course);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        // The list and empty text stay hidden, and the spinner stays shown, until a response
        // decides which of the two to reveal.
        recyclerView.setVisibility(View.GONE);
        textView = findViewById(R.id.text);
        textView.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Crackit_MyCourse.this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        courseSubjectsAdapter = new Crackit_MyCourseAdapter(courseSubjectItems,this);
        recyclerView.setAdapter(courseSubjectsAdapter);

        getData();

    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.MY_SUBJECTS,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString returns the "data" value as JSON text, which is then parsed
                        // again as an array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data =  jsonArray.getJSONObject(i);
                            // Gson maps JSON keys to Crackit_MyCourseItem fields by name; a key
                            // with no matching field is ignored.
                            Crackit_MyCourseItem subjectsItem = gson.fromJson(data.toString(), Crackit_MyCourseItem.class);
                            // Items are appended, so a second call to getData would add to the
                            // rows already in the list.
                            courseSubjectItems.add(subjectsItem);
                        }

                        // An empty "data" array, e.g. "[]", shows the text view and leaves the
                        // list hidden.
                        if (jsonArray.length()==0){
                            textView.setVisibility(View.VISIBLE);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        courseSubjectsAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // A malformed body or missing "data" key lands here, and the spinner is
                        // passed along with the exception.
                        Crackit_CommonFunctions.requestFailed(this, progressBar, e);
                    }
                }, error -> Crackit_CommonFunctions.requestFailed(this, progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                SharedPreferences prefs = getSharedPreferences("crackit", Context.MODE_PRIVATE);
                // The id comes from the "crackit" preferences and is null if it was never saved.
                param.put("student_id", prefs.getString("student_id", null));
                return param;
            }
        };
        // Sets a 60000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry
        // also waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Crackit_CommonFunctions.requestQueue(Crackit_MyCourse.this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }
}
