/*
 * Shows the result of one test attempt and offers two actions: viewing the answer document and
 * retaking the test. onCreate wires the buttons and calls getData. getData POSTs the "material"
 * extra and stored student_id to VIEW_REPORT, and the response both fills the text views and sets
 * the fields the buttons use. The answer button opens the PDF viewer with MATERIAL_ANSWER plus the
 * "answer" value. The retake button passes course, subject, material, description, url1 and exam
 * time to the test instructions screen, then closes this screen. Each handler returns early until
 * the response has set the field it needs, so taps made before loading do nothing.
 */
package com.cyverel.crackit.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_PdfViewer;
import com.cyverel.crackit.R;
import com.cyverel.crackit.test.Crackit_TestInstructions;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_ViewReport extends AppCompatActivity {

    /**
     * All of these stay null until the VIEW_REPORT response is parsed, and the click handlers
     * depend on that.
     */
    String course_id, subject_id, material_id, material_name, material_desc, total_time, url, name, url1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_view_report);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        getData();

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null url means the report has not loaded, or parsing failed before "answer"
                // was read, so the tap is ignored.
                if (url == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", name);
                // The viewer URL is the MATERIAL_ANSWER constant with the response's "answer"
                // value appended.
                bundle.putString("url", Crackit_Webpage.MATERIAL_ANSWER + url);
                Log.d("TAG", Crackit_Webpage.MATERIAL_ANSWER + url);
                startActivity(new Intent(Crackit_ViewReport.this, Crackit_PdfViewer.class).putExtras(bundle));
            }
        });

        findViewById(R.id.retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null total_time means "exam_time" has not been read yet, so the tap is
                // ignored.
                if (total_time == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("course", course_id);
                bundle.putString("subject", subject_id);
                bundle.putString("material", material_id);
                bundle.putString("material_name", material_name);
                bundle.putString("description", material_desc);
                bundle.putString("url", url1);
                // total_time must be an integer string: "30" becomes 30, while a non-numeric value
                // throws NumberFormatException here.
                bundle.putInt("time", Integer.parseInt(total_time));
                Intent intent = new Intent(Crackit_ViewReport.this, Crackit_TestInstructions.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes the report from the back stack, so pressing back in the
                // instructions screen does not return here.
                finish();

            }
        });
    }

    private void getData() {
        // The lint suppression covers the "out of " text built by concatenation further down.
        @SuppressLint("SetTextI18n") StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.VIEW_REPORT, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Each getString throws JSONException when its key is absent. Fields and views set
                // before the missing key keep their values, later ones are not filled, and the
                // catch reports the failure.
                course_id = jsonObject.getString("course_id");
                subject_id = jsonObject.getString("subject_id");
                material_id = jsonObject.getString("material_id");
                material_name = jsonObject.getString("material_name");
                material_desc = jsonObject.getString("material_desc");
                url1 = jsonObject.getString("url1");
                // The retake time is read from "exam_time", while the duration shown below comes
                // from a separate "total_time" key.
                total_time = jsonObject.getString("exam_time");

                ((TextView) findViewById(R.id.title)).setText(jsonObject.getString("materialName"));

                // The viewer title uses "materialName", which is separate from the "material_name"
                // value passed on to a retake.
                name = jsonObject.getString("materialName");
                url = jsonObject.getString("answer");

                ((TextView) findViewById(R.id.exam_name)).setText(jsonObject.getString("courseName"));
                ((TextView) findViewById(R.id.post_name)).setText(jsonObject.getString("postName"));
                ((TextView) findViewById(R.id.dept_name)).setText(jsonObject.getString("departmentName"));
                ((TextView) findViewById(R.id.subject_name)).setText(jsonObject.getString("subjectName"));
                ((TextView) findViewById(R.id.chapter_name)).setText(jsonObject.getString("chapterName"));

                // The post row is hidden only when course_id is exactly "1". In every other case
                // it keeps the layout's visibility.
                if (jsonObject.getString("course_id").equals("1")) {
                    findViewById(R.id.postLayout).setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.questions)).setText(jsonObject.getString("totalQuestion"));
                ((TextView) findViewById(R.id.cutoff)).setText(jsonObject.getString("cutoff"));
                ((TextView) findViewById(R.id.duration)).setText(jsonObject.getString("total_time"));
                ((TextView) findViewById(R.id.correct)).setText(jsonObject.getString("correct"));
                ((TextView) findViewById(R.id.incorrect)).setText(jsonObject.getString("incorrect"));
                ((TextView) findViewById(R.id.score)).setText(jsonObject.getString("total"));
                ((TextView) findViewById(R.id.out_of)).setText("out of " + jsonObject.getString("total_marks"));
                ((TextView) findViewById(R.id.start)).setText(jsonObject.getString("exam_taken"));
                ((TextView) findViewById(R.id.end)).setText(jsonObject.getString("exam_completed"));
            } catch (JSONException e) {
                // Parse failures use the same reporting path as network errors.
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the "material" extra
                // is read from the intent at send time.
                params.put("material", getIntent().getStringExtra("material"));
                params.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return params;
            }
        };
        int socketTimeout = 60000;
        // With one retry and a multiplier of 1, the first attempt times out after 60000 ms and the
        // retry after 120000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        Crackit_CommonFunctions.requestQueue(Crackit_ViewReport.this).add(stringRequest);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change is passed to the shared reload helper.
        Crackit_CommonFunctions.reload(Crackit_ViewReport.this);
    }
}
