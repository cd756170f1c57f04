/*
 * Shows the signed-in student's profile screen. onCreateView inflates the layout, keeps references
 * to the profile text and image views, and wires each menu row to start another screen. It then
 * calls getData, which posts the stored student_id and an app version to the HOME endpoint through
 * the shared Volley queue. The response listener fills the name, degree, email, mobile and picture
 * views from the JSON reply, so those views must be bound before getData runs. Logout clears the
 * "crackit" preferences that supply student_id and moves to the mobile entry screen.
 */
package com.cyverel.crackit.homes.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.R;
import com.cyverel.crackit.myenroll.Crackit_MyCourse;
import com.cyverel.crackit.navigation.Crackit_EditProfile;
import com.cyverel.crackit.navigation.Crackit_HtmlViewer;
import com.cyverel.crackit.purchased.Crackit_MyPurchase;
import com.cyverel.crackit.report.Crackit_Reports;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.cyverel.crackit.validation.Crackit_UpdatePassword;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Crackit_ProfileFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Only name, degree, email, mobile and profile are assigned in onCreateView, and these five
     * are the ones getData's listener writes into.
     */
    TextView viewProfile, mySubject, policy, terms, about, logout, name, email, mobile, degree;
    ImageView profile;
    private String mParam1;
    private String mParam2;

    public Crackit_ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the argument bundle so onCreate can read them back, even when the
     * system recreates the fragment through the empty constructor.
     */
    public static Crackit_ProfileFragment newInstance(String param1, String param2) {
        Crackit_ProfileFragment fragment = new Crackit_ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor rather than
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.crackit_fragment_profile, container, false);
        profile = view.findViewById(R.id.profile);
        name = view.findViewById(R.id.name);
        degree = view.findViewById(R.id.degree);
        email = view.findViewById(R.id.email);
        mobile = view.findViewById(R.id.mobile);

        // Each simple row opens its activity with no extras.
        view.findViewById(R.id.updatePassword).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Crackit_UpdatePassword.class)));

        view.findViewById(R.id.viewProfile).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Crackit_EditProfile.class)));

        view.findViewById(R.id.my_subjects).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Crackit_MyCourse.class)));

        view.findViewById(R.id.purchased).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Crackit_MyPurchase.class)));

        view.findViewById(R.id.reports).setOnClickListener(v -> startActivity(new Intent(requireActivity(), Crackit_Reports.class)));

        // The three document rows share Crackit_HtmlViewer and differ only in the title and url
        // extras.
        view.findViewById(R.id.policy).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Privacy Policy");
            bundle.putString("url", Crackit_Webpage.POLICY);
            startActivity(new Intent(requireActivity(), Crackit_HtmlViewer.class).putExtras(bundle));
        });

        view.findViewById(R.id.terms).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Terms & Conditions");
            bundle.putString("url", Crackit_Webpage.TERMS);
            startActivity(new Intent(requireActivity(), Crackit_HtmlViewer.class).putExtras(bundle));
        });

        view.findViewById(R.id.about).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "About us");
            bundle.putString("url", Crackit_Webpage.ABOUT);
            startActivity(new Intent(requireActivity(), Crackit_HtmlViewer.class).putExtras(bundle));
        });

        view.findViewById(R.id.logout).setOnClickListener(v -> {
            // Clearing the whole "crackit" file removes student_id, which getData sends. apply
            // writes the change asynchronously.
            requireContext().getSharedPreferences("crackit", Context.MODE_PRIVATE).edit().clear().apply();
            startActivity(new Intent(requireActivity(),Crackit_Mobile.class));
            // overridePendingTransition applies the fade animations to the activity start just
            // requested.
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // finishAffinity closes this activity and those beneath it in the task with the same
            // affinity, so Back from the mobile screen cannot return here.
            requireActivity().finishAffinity();
        });

        getData();
        return view;
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.HOME, response -> {
            // The reply can arrive after the fragment has left its activity, and in that case it
            // is dropped before any view is touched.
            if (!isAdded()) return;
            try {
                // The reply is expected to be one JSON object with keys name, degree, email,
                // mobile and image. If a later key is missing, getString throws and the views
                // already set keep their new text. For example, if email is missing, name and
                // degree are updated but email, mobile and the picture are not.
                JSONObject object = new JSONObject(response);
                name.setText(object.getString("name"));
                degree.setText(object.getString("degree"));
                email.setText(object.getString("email"));
                mobile.setText(object.getString("mobile"));
                // The image value is a file name appended to PROFILE_URL, and the full string is
                // handed to url_image.
                Crackit_CommonFunctions.url_image(profile, Crackit_Webpage.PROFILE_URL + object.getString("image"));
            } catch (JSONException e) {
                Crackit_CommonFunctions.requestFailed(name.getContext(), null, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(name.getContext(), null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the POST body, so student_id is read at
                // send time. getString yields null when the key is absent.
                map.put("student_id", requireActivity().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id", null));
                map.put("app_version","1.0");
                return map;
            }
        };
        // Sets an initial timeout of 60000 ms (60 s) and uses Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }
}
