/*
 * Binds a list of chapter items to rows showing each chapter's name and its video, PDF and
 * test-series counts. Tapping a row opens Crackit_ViewMaterials with that chapter's name and id.
 * The list is held by reference, so the caller fills it and then calls notifyDataSetChanged for
 * rows to appear. getData separately POSTs a chapter id with the saved student_id, maps each
 * element of the reply's data array to a Crackit_MaterialItm, appends it to a list the caller
 * supplies and refreshes the caller's material adapter.
 */
package com.cyverel.crackit.gate.chapt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_ViewMaterials;
import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.chapt.material.Crackit_MaterialAdapter;
import com.cyverel.crackit.gate.chapt.material.Crackit_MaterialItm;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Crackit_ChaptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list, not a copy, so items the activity appends after its network
     * call are what getItemCount and binding see.
     */
    private final List<Crackit_ChaptItm> crackitChaptItms;
    /**
     * Used to inflate rows, start activities, read preferences and reach the request queue, so it
     * needs to be an Activity context for startActivity to work without a new-task flag.
     */
    Context context;

    public Crackit_ChaptAdapter(List<Crackit_ChaptItm> crackitChaptItm, Context context) {
        this.crackitChaptItms = crackitChaptItm;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.crackit_list_materials, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder chapterHolder = (ViewHolder) holder;
        chapterHolder.title.setText(crackitChaptItms.get(position).name);
        // A count that is empty or "0" hides its label; otherwise the raw string gets a suffix,
        // e.g. video "12" shows "12 Videos". VISIBLE is set explicitly because a recycled row may
        // have been hidden for an earlier item.
        if (crackitChaptItms.get(position).video.isEmpty() || crackitChaptItms.get(position).video.equals("0")) {
            chapterHolder.video.setVisibility(View.GONE);
        } else {
            chapterHolder.video.setVisibility(View.VISIBLE);
            chapterHolder.video.setText(crackitChaptItms.get(position).video + " Videos");
        }
        if (crackitChaptItms.get(position).pdf.isEmpty() || crackitChaptItms.get(position).pdf.equals("0")) {
            chapterHolder.pdf.setVisibility(View.GONE);
        } else {
            chapterHolder.pdf.setVisibility(View.VISIBLE);
            chapterHolder.pdf.setText(crackitChaptItms.get(position).pdf + " PDF's");
        }
        if (crackitChaptItms.get(position).testseries.isEmpty() || crackitChaptItms.get(position).testseries.equals("0")) {
            chapterHolder.testSeries.setVisibility(View.GONE);
        } else {
            chapterHolder.testSeries.setVisibility(View.VISIBLE);
            chapterHolder.testSeries.setText(crackitChaptItms.get(position).testseries + " Test Series");
        }
        // The tap hands over the chapter's name and id under the keys chapterName and chapterId.
        chapterHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("chapterName", crackitChaptItms.get(position).name);
                bundle.putString("chapterId", crackitChaptItms.get(position).id);
                context.startActivity(new Intent(context, Crackit_ViewMaterials.class).putExtras(bundle));
            }
        });

    }

    @Override
    public int getItemCount() {
        return crackitChaptItms.size();
    }

    /**
     * Returns as soon as the request is queued. The listener later appends to crackitMaterialItm,
     * so results add to whatever the list already holds rather than replacing it.
     */
    public void getData(String id, final List<Crackit_MaterialItm> crackitMaterialItm, final Crackit_MaterialAdapter crackitMaterialAdapter, final TextView textView, final RecyclerView recyclerView) {
        String url = Crackit_Webpage.GATE_MAT;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            try {
                // The reply must be an object whose data entry is read with getString and
                // reparsed, so either a JSON array or its string form works. Gson then maps each
                // element onto Crackit_MaterialItm by field name.
                JSONObject jsonObject = new JSONObject(response);
                final JSONArray innerJsonArray = new JSONArray(jsonObject.getString("data"));
                final Gson gson = new Gson();
                for (int j = 0; j < innerJsonArray.length(); j++) {
                    final JSONObject innerObject = innerJsonArray.getJSONObject(j);
                    Crackit_MaterialItm materialItem = gson.fromJson(innerObject.toString(), Crackit_MaterialItm.class);
                    crackitMaterialItm.add(materialItem);
                }
                // The placeholder text is hidden once a parse succeeds. On any failure it is
                // hidden too, the list stays as it was and the user is told.
                textView.setVisibility(View.GONE);
                crackitMaterialAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Crackit_CommonFunctions.requestFailed(context, textView, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(context, textView, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // student_id comes from the crackit preferences and is null if none was saved.
                map.put("student_id", context.getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id", null));
                map.put("id", id);
                return map;
            }
        };
        // 50 s timeout and one retry with multiplier 1.0, so the retry waits 100 s, up to
        // about 150 s in total.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1.0f));
        // Volley delivers the listeners on the main thread, which is why they can touch textView
        // and the adapter directly.
        Crackit_CommonFunctions.requestQueue(context).add(stringRequest);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView title;
        TextView text, video, pdf, testSeries;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            text = itemView.findViewById(R.id.text);
            video = itemView.findViewById(R.id.no_of_videos);
            pdf = itemView.findViewById(R.id.no_of_pdf);
            testSeries = itemView.findViewById(R.id.no_of_testseries);

        }
    }
}
