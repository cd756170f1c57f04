/*
 * Loads the current student's exam list from the server and shows it in a vertical list, or an
 * empty-state message when nothing comes back. onCreateView shows the spinner and builds the
 * adapter, then starts getData. The adapter holds the same list instance that the response handler
 * clears and refills. getData sends a POST with the stored student id, parses the "list_exam"
 * array into items with Gson, and hides the spinner. On a network or parse failure, control passes
 * to a shared failure helper.
 */
package com.cyverel.crackit.homes.fragment.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.navigation.exam.Crackit_ExamsAdapter;
import com.cyverel.crackit.navigation.exam.Crackit_ExamsItem;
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

public class Crackit_ExamFragment extends Fragment {
    /**
     * Bundle keys: newInstance writes the two strings under these names and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView recyclerView;
    /**
     * The adapter gets this exact list instance, so getData changes it in place and then calls
     * notifyDataSetChanged instead of making a new adapter.
     */
    List<Crackit_ExamsItem> crackitExamsItems = new ArrayList<>();
    Crackit_ExamsAdapter crackitExamsAdapter;
    AVLoadingIndicatorView progressBar;
    TextView textView;
    private String mParam1;
    private String mParam2;

    public static Crackit_ExamFragment newInstance(String param1, String param2) {
        Crackit_ExamFragment fragment = new Crackit_ExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance, and then both fields
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crackit_fragment_exam, container, false);

        // Every view starts in the loading state, with the list and empty text hidden and the
        // spinner shown; only the response handler later picks the list or the empty text.
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        textView = view.findViewById(R.id.empty);
        textView.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // The adapter has to exist before getData runs, because the response handler calls
        // notifyDataSetChanged on it.
        crackitExamsAdapter = new Crackit_ExamsAdapter(requireContext(), crackitExamsItems);
        recyclerView.setAdapter(crackitExamsAdapter);
        getData();
        return view;
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Crackit_Webpage.EXAM_UPDATES, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Clearing first means a repeated load replaces the old entries instead of adding
                // to them.
                if (!crackitExamsItems.isEmpty()) {
                    crackitExamsItems.clear();
                }

                // The value is read as a string and parsed again, so "list_exam" may hold an array
                // or a string containing one; a missing key throws JSONException, which is handled
                // below.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("list_exam"));
                Gson gson = new Gson();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each element is turned back into text and mapped by Gson onto
                    // Crackit_ExamsItem fields by name.
                    Crackit_ExamsItem item = gson.fromJson(object.toString(), Crackit_ExamsItem.class);
                    crackitExamsItems.add(item);
                }

                progressBar.setVisibility(View.GONE);
                crackitExamsAdapter.notifyDataSetChanged();

                // For example, zero entries show the empty text and three entries show the list;
                // the spinner is already hidden in both cases.
                if (jsonArray.length() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                // Network errors and JSON errors go to the same helper, with the spinner view and
                // its context.
                Crackit_CommonFunctions.requestFailed(progressBar.getContext(), progressBar, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), progressBar, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The form body carries student_id from the "crackit" preferences; the value is
                // null if it was never stored.
                map.put("student_id", requireActivity().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id", null));
                return map;
            }
        };
        // Each attempt waits 60000 ms, with one retry; Volley adds timeout times the multiplier
        // 1.0 per retry, so the second attempt waits 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }

}
