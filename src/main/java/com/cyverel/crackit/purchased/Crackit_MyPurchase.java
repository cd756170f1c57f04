/*
 * Lists the signed-in student's purchases. onCreate binds an empty list to the adapter, and
 * getData posts the stored student_id. The answer's "data" field is parsed as a JSON array, and
 * Gson maps each element to a Crackit_PurchasedItem that is added to that same list before the
 * adapter is told to redraw.
 */
package com.cyverel.crackit.purchased;

import android.os.Bundle;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_MyPurchase extends AppCompatActivity {
    List<Crackit_PurchasedItem> purchasedItems = new ArrayList<>();
    Crackit_PurchasedAdapter purchasedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_my_purchased_view);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        purchasedAdapter = new Crackit_PurchasedAdapter(this, purchasedItems);
        recyclerView.setAdapter(purchasedAdapter);
        getData();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.PURCHASED_ITEMS, response -> {
            try {
                // "data" is read as a string and parsed again, so it works whether the field holds
                // an array or text containing one; anything else fails to the toast.
                JSONArray jsonArray = new JSONArray(new JSONObject(response).getString("data"));
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Gson fills the fields whose names match the JSON keys. Keys with no matching
                    // field are ignored, and missing keys leave the field at its default.
                    purchasedItems.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_PurchasedItem.class));
                }
                // There is one notify after the loop. If parsing fails partway, the items already
                // added stay in the list but aren't redrawn by this call.
                purchasedAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Crackit_CommonFunctions.requestFailed(this, null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(this, null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", getSharedPreferences("crackit", MODE_PRIVATE).getString("student_id", null));
                return params;
            }
        };
        // The first timeout is 60000 ms, with one retry allowed 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        Crackit_CommonFunctions.requestQueue(this).add(stringRequest);
    }
}
