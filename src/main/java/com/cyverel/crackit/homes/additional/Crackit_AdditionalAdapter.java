/*
 * Shows a vertical list of sections, each with a title, a View All link and a horizontal strip of
 * items fetched from the server. Binding a row creates an empty item list and a
 * Crackit_NextAdditionalAdapter over that same list. getData then posts a request, adds the parsed
 * items to the shared list when it answers, and notifies the inner adapter. A tap on View All
 * opens Crackit_ViewAll with the section's name, id and category.
 */
package com.cyverel.crackit.homes.additional;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalAdapter;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalItems;
import com.cyverel.crackit.homes.viewal.Crackit_ViewAll;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Crackit_AdditionalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sections to display, supplied by the caller; the shown code only reads it.
     */
    private final List<Crackit_AdditionalItems> crackitAdditionalItemsList;
    Context context;

    public Crackit_AdditionalAdapter(Context context, List<Crackit_AdditionalItems> crackitAdditionalItemsList) {
        this.crackitAdditionalItemsList = crackitAdditionalItemsList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crackit_item_additional_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(crackitAdditionalItemsList.get(position).name);

        // A new list and inner adapter are built on every bind, so a recycled row drops its old
        // items and starts a fresh request for the section now at this position.
        List<Crackit_NextAdditionalItems> crackitNextAdditionalItems = new ArrayList<>();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The section's category is passed down so the inner adapter can pick its card layout.
        Crackit_NextAdditionalAdapter crackitNextAdditionalAdapter = new Crackit_NextAdditionalAdapter(context, crackitNextAdditionalItems, crackitAdditionalItemsList.get(position).category);
        viewHolder.recyclerView.setAdapter(crackitNextAdditionalAdapter);

        getData(crackitAdditionalItemsList.get(position).id, crackitNextAdditionalItems, crackitNextAdditionalAdapter, viewHolder.text, viewHolder.recyclerView);

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", crackitAdditionalItemsList.get(position).name);
                bundle.putString("id", crackitAdditionalItemsList.get(position).id);
                bundle.putString("category", crackitAdditionalItemsList.get(position).category);
                context.startActivity(new Intent(context, Crackit_ViewAll.class).putExtras(bundle));
            }
        });

    }


    @Override
    public int getItemCount() {
        return crackitAdditionalItemsList.size();
    }

    /**
     * title shows the section name, text is the status line that getData hides on success or hands
     * to requestFailed on error, view is the View All tap target, and recyclerView is the
     * horizontal strip.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, text, view;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            text = itemView.findViewById(R.id.text);
            view = itemView.findViewById(R.id.viewAll);

        }

    }

    // Loads the items of one section into the given list and hides the placeholder text once loaded
    private void getData(String id, List<Crackit_NextAdditionalItems> crackitNextAdditionalItems, Crackit_NextAdditionalAdapter crackitNextAdditionalAdapter, TextView text, RecyclerView recyclerView) {

        // The response must be a JSON object whose "data" value is a string holding a JSON array,
        // and Gson maps each element onto Crackit_NextAdditionalItems by field name. An empty
        // array still hides the status text and leaves the strip empty. A parse failure falls into
        // the catch and is reported the same way as a network error.
        @SuppressLint("NotifyDataSetChanged") StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.ADDITIONAL_DATA, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                Gson gson = new Gson();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    Log.d("dfg", object.toString());

                    crackitNextAdditionalItems.add(gson.fromJson(object.toString(), Crackit_NextAdditionalItems.class));
                }
                // Reached only after every element parsed, so on a failure partway the status text
                // stays visible for requestFailed and the adapter is not notified.
                text.setVisibility(View.GONE);
                crackitNextAdditionalAdapter.notifyDataSetChanged();


            } catch (Exception e) {
                Crackit_CommonFunctions.requestFailed(context, text, e);
            }


        }, error -> Crackit_CommonFunctions.requestFailed(context, text, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // student_id comes from the "crackit" preferences and is null when it was never
                // stored.
                SharedPreferences sharedPreferences = context.getSharedPreferences("crackit", Context.MODE_PRIVATE);
                params.put("student_id", sharedPreferences.getString("student_id", null));
                params.put("id", id);


                return params;
            }
        };

        // Volley waits 50000 ms and retries once with multiplier 1, so the retry waits up to
        // 100000 ms (50000 + 50000 × 1) before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1f));
        Crackit_CommonFunctions.requestQueue(context).add(stringRequest);

    }

}
