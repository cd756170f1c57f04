/*
 * Shows one subject's page, built from intent extras: title, thumbnail, HTML description, and a
 * price with either a buy button or a purchased badge. It then posts the subject and student ids
 * to the materials endpoint. The response items are appended to a list shared with the adapter,
 * and the app bar is revealed. Buying opens the payment screen with the subject's ids, name and
 * amount, and any configuration change reloads the activity.
 */
package com.cyverel.crackit.homes.fragment.home.subject.material;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_Payment;
import com.cyverel.crackit.R;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_Materials extends AppCompatActivity {

    RecyclerView recyclerView;
    Crackit_MaterialAdapter crackitMaterialAdapter;
    /**
     * Shared by reference with the adapter and only appended to by getData, so it must be filled
     * before the adapter is notified.
     */
    List<Crackit_MaterialItem> crackitMaterialItems = new ArrayList<>();
    AppBarLayout appBarLayout;

    ImageView imageView;
    Button buy;
    TextView price;
    ImageView purchased;
    TextView subject_name;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the activity on configuration changes that the activity handles itself, so the
        // layout is rebuilt.
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_materials);

        ((TextView)findViewById(R.id.title)).setText(getIntent().getExtras().getString("subject_name"));

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        recyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.layout);
        // Hidden until the material list has been parsed, when the response handler shows it
        // again.
        appBarLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Bundle.getBoolean returns false for a missing "purchased" extra, so the adapter then
        // locks every item whose access is not "0".
        crackitMaterialAdapter = new Crackit_MaterialAdapter(this, crackitMaterialItems, getIntent().getExtras().getString("course_id"), getIntent().getExtras().getString("subject_id"), getIntent().getExtras().getBoolean("purchased"));
        recyclerView.setAdapter(crackitMaterialAdapter);

        // Volley runs the request asynchronously and delivers its response on the main thread, so
        // the views below are set up before the list fills.
        getData();

        imageView = findViewById(R.id.thumbnail);
        Crackit_CommonFunctions.url_image(imageView,Crackit_Webpage.SUBJECT_THUMBNAIL + getIntent().getExtras().getString("subject_thumbnail"));
        WebView webView = findViewById(R.id.webView);
        // A null base URL renders the description HTML as given, with no page address to resolve
        // relative links against.
        webView.loadDataWithBaseURL(null, getIntent().getExtras().getString("subject_description"), "text/html", "utf-8", null);

        buy = findViewById(R.id.buy);
        price = findViewById(R.id.price);
        purchased = findViewById(R.id.purchased);
        subject_name = findViewById(R.id.subject_name);
        subject_name.setText(getIntent().getExtras().getString("subject_name"));

        if(getIntent().getExtras().getBoolean("purchased")){
            buy.setVisibility(View.GONE);
            purchased.setVisibility(View.VISIBLE);
            price.setText("₹ " + getIntent().getExtras().getInt("subject_price"));
        }else {
            buy.setVisibility(View.VISIBLE);
            purchased.setVisibility(View.GONE);
            price.setText("₹ " + getIntent().getExtras().getInt("subject_price"));
        }

        // Bundle.getInt returns 0 for a missing price, so a free or unpriced subject shows "Free"
        // and hides both the buy button and the purchased badge, overriding the branch above.
        if(getIntent().getExtras().getInt("subject_price")==0){
            price.setText("Free");
            purchased.setVisibility(View.GONE);
            buy.setVisibility(View.GONE);
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", getIntent().getExtras().getString("course_id"));
                bundle.putString("subject_id", getIntent().getExtras().getString("subject_id"));
                bundle.putString("material", "0");
                bundle.putString("subject_name",getIntent().getExtras().getString("subject_name"));
                // The amount is sent in hundredths of the displayed price, so a subject priced 499
                // passes 49900.
                bundle.putInt("amount", getIntent().getExtras().getInt("subject_price")*100);
                startActivity(new Intent(Crackit_Materials.this, Crackit_Payment.class).putExtras(bundle));
            }
        });

    }

    //------------------------------------------------------------------Get Materials Data -------------------------------------------------

    private void getData(){

        // Posts the form parameters built in getParams and handles the raw string response in the
        // lambda that follows.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.GET_MATERIAL, response->{
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The "data" value is read as text and parsed again, so it may arrive either as a
                // JSON array or as a string holding one.
                JSONArray jsonArray=new JSONArray(jsonObject.getString("data"));
                Gson gson=new Gson();
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    // Gson fills the fields whose names match the JSON keys and leaves fields for
                    // absent keys null.
                    Crackit_MaterialItem item=gson.fromJson(object.toString(),Crackit_MaterialItem.class);
                    crackitMaterialItems.add(item);
                }
                // Refreshes all rows at once after every item has been appended, then reveals the
                // app bar that was hidden at creation.
                crackitMaterialAdapter.notifyDataSetChanged();
                appBarLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {Crackit_CommonFunctions.requestFailed(this, null, e);}
        },error -> Crackit_CommonFunctions.requestFailed(this, null, error)){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("subject_id", getIntent().getExtras().getString("subject_id"));
                // Reads the student id saved in the "crackit" preferences and sends null when none
                // has been stored.
                params.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id",null));
                return params;
            }
        };
        // Allows 60 seconds per attempt, keeping Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adds the request to the queue that Crackit_CommonFunctions.requestQueue returns for this
        // context.
        Crackit_CommonFunctions.requestQueue(this).add(stringRequest);
    }
}
