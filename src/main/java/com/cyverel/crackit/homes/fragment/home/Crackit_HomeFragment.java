/*
 * Home screen fragment. It shows a loading indicator, posts the stored student id to the home
 * endpoint, and from that reply fills a horizontal course row, a vertical discover list and a
 * single "purchased" card. Only after that reply parses does it queue four more requests, for the
 * based, popular, display-courses and gate-department rows. Each request adds its Gson-parsed
 * items into a list the fragment owns and that was handed to the matching adapter in onCreateView,
 * then notifies that adapter. The start button reuses the intent field, which is built only from
 * the home reply's first purchased entry.
 */
package com.cyverel.crackit.homes.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.cyverel.crackit.Crackit_HomeCourseView;
import com.cyverel.crackit.R;
import com.cyverel.crackit.gate.dept.Crackit_DeptAdapter;
import com.cyverel.crackit.gate.dept.Crackit_DeptItm;
import com.cyverel.crackit.gate.dept.Crackit_GateDept;
import com.cyverel.crackit.gate.subs.Crackit_GateSub;
import com.cyverel.crackit.homes.additional.Crackit_AdditionalAdapter;
import com.cyverel.crackit.homes.additional.Crackit_AdditionalItems;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalAdapter;
import com.cyverel.crackit.homes.additional.nextadd.Crackit_NextAdditionalItems;
import com.cyverel.crackit.homes.fragment.home.c.Crackit_HomeCourseAdapter;
import com.cyverel.crackit.homes.fragment.home.c.Crackit_HomeCourseItem;
import com.cyverel.crackit.homes.fragment.home.chapters.Crackit_Chapters;
import com.cyverel.crackit.homes.fragment.home.subject.Crackit_Subjects;
import com.cyverel.crackit.myenroll.Crackit_MyCourse;
import com.cyverel.crackit.myenroll.Crackit_MyCourseItem;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.cyverel.crackit.utils.Crackit_Webpage;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns every list and adapter on the home screen. All network callbacks write into these fields,
 * so the views and adapters must exist before any request is queued.
 */
public class Crackit_HomeFragment extends Fragment {
    /**
     * Bundle keys used by newInstance to write the two optional string arguments and by onCreate
     * to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private AVLoadingIndicatorView progressBar;
    LinearLayout scrollView;
    MaterialCardView purchasedCard;
    TextView textView;
    ImageView cImage;
    /**
     * Five horizontal or vertical rows. Each one is bound to the adapter and list pair declared
     * beside it.
     */
    RecyclerView recyclerView, based, popular, discover, courseRecycler;
    Crackit_CourseAdapter courseListAdapter;
    /**
     * Each adapter keeps a reference to the list object created here. Responses add items in place
     * and then call notifyDataSetChanged, so reassigning one of these lists would leave its
     * adapter showing the old instance.
     */
    List<Crackit_CourseItem> courseListItems = new ArrayList<>();
    Crackit_NextAdditionalAdapter basedAdapter,popularAdapter;
    List<Crackit_NextAdditionalItems> basedItems = new ArrayList<>();
    List<Crackit_NextAdditionalItems> popularItems = new ArrayList<>();
    Crackit_AdditionalAdapter discoverAdapter;
    List<Crackit_AdditionalItems> discoverItems = new ArrayList<>();
    Crackit_HomeCourseAdapter crackitHomeCourseAdapter;
    List<Crackit_HomeCourseItem> crackitHomeCourseItems = new ArrayList<>();
    RecyclerView gateRecyclerView;
    Crackit_DeptAdapter crackitDeptAdapter;
    List<Crackit_DeptItm> crackitDeptItms = new ArrayList<>();
    /**
     * Set only inside the home response when the purchased array is non-empty. Its target screen
     * is chosen by the item's layout and course_id, and the start button launches whatever it
     * holds.
     */
    Intent intent;

    public Crackit_HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the arguments Bundle, so they are restored with the
     * fragment when the system recreates it through the empty constructor.
     */
    public static Crackit_HomeFragment newInstance(String param1, String param2) {
        Crackit_HomeFragment fragment = new Crackit_HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.crackit_fragment_home, container, false);

        // Until the home reply has been parsed, the indicator is shown and both the scrollable
        // content and the purchased card are hidden. The success path of getData reverses this.
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setVisibility(View.GONE);
        purchasedCard = view.findViewById(R.id.purchasedCard);
        purchasedCard.setVisibility(View.GONE);

        cImage = view.findViewById(R.id.c_image);
        textView = view.findViewById(R.id.c_name);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Course row, horizontal. It is filled by the home reply and notified only after all other
        // parsing in that reply has finished.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        courseListAdapter = new Crackit_CourseAdapter(requireContext(),  courseListItems);
        recyclerView.setAdapter(courseListAdapter);

        based = view.findViewById(R.id.based);
        based.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The based and popular rows share one adapter class over separate lists. getData(String)
        // fills basedItems and getPopularData fills popularItems.
        basedAdapter = new Crackit_NextAdditionalAdapter(requireContext(),basedItems,"0");
        based.setAdapter(basedAdapter);
        popular = view.findViewById(R.id.popular);
        popular.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        popularAdapter = new Crackit_NextAdditionalAdapter(requireContext(),popularItems,"0");
        popular.setAdapter(popularAdapter);
        discover = view.findViewById(R.id.discover);
        // The discover list is the only vertical row on the screen.
        discover.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        discoverAdapter = new Crackit_AdditionalAdapter(requireContext(), discoverItems);
        discover.setAdapter(discoverAdapter);

        courseRecycler = view.findViewById(R.id.courseRecyclerView);
        courseRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        crackitHomeCourseAdapter = new Crackit_HomeCourseAdapter(requireContext(), crackitHomeCourseItems);
        courseRecycler.setAdapter(crackitHomeCourseAdapter);

        gateRecyclerView = view.findViewById(R.id.gateRecyclerView);
        // The gate row's adapter is built with the activity and the same "1" course id that
        // getGateData sends and that the gate button passes on.
        gateRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        crackitDeptAdapter = new Crackit_DeptAdapter(requireActivity(),"1",crackitDeptItms,1);
        gateRecyclerView.setAdapter(crackitDeptAdapter);

        // Called only after every adapter is attached, because the response handlers notify those
        // adapters and set the views found above.
        getData();

        view.findViewById(R.id.purchased).setOnClickListener(v->startActivity(new Intent(requireActivity(), Crackit_MyCourse.class)));
        view.findViewById(R.id.courses).setOnClickListener(v->startActivity(new Intent(requireActivity(), Crackit_HomeCourseView.class)));
        // Launches the intent field assigned in the home response. Its destination depends on the
        // first purchased course.
        view.findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        view.findViewById(R.id.gate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the department list for course id "1", the same id that getGateData
                // requests and that the purchased-card branch checks with equals("1").
                startActivity(new Intent(requireActivity(), Crackit_GateDept.class).putExtra("course_id","1").putExtra("course_name","Gate Courses"));
            }
        });

        return view;
    }

    /**
     * Posts student_id and app_version to HOME. On success it parses three arrays in the order
     * course, discover, purchased. Only after all three does it queue the four secondary requests
     * and reveal the content. Any JSONException hands off to requestFailed with the progress bar,
     * and the remaining steps are skipped.
     */
    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Crackit_Webpage.HOME, response -> {
            // Volley delivers the response even if the fragment has since been detached. Returning
            // here avoids requireContext and view access on a fragment that is no longer attached.
            if (!isAdded()) return;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString returns the JSON text of the value stored under "course", and new
                // JSONArray re-parses it. A missing key throws JSONException, which sends the
                // whole reply to requestFailed.
                JSONArray array = new JSONArray(jsonObject.getString("course"));
                Gson gson = new Gson();
                for (int i=0; i<array.length(); i++)
                {
                    // Each element is turned back into a string so Gson can map its fields onto
                    // the item class. Items are appended, so earlier entries in the list are kept.
                    Crackit_CourseItem courseItem = gson.fromJson(array.getJSONObject(i).toString(), Crackit_CourseItem.class);
                    courseListItems.add(courseItem);
                }

                JSONArray array1 = new JSONArray(jsonObject.getString("discover"));
                Gson gson1 = new Gson();

                for (int i=0; i<array1.length(); i++)
                {
                    Crackit_AdditionalItems courseItem = gson1.fromJson(array1.getJSONObject(i).toString(), Crackit_AdditionalItems.class);
                    discoverItems.add(courseItem);
                }
                // Discover is notified immediately, whereas the course row is notified near the
                // end of this handler.
                discoverAdapter.notifyDataSetChanged();

                JSONArray array2 = new JSONArray(jsonObject.getString("purchased"));
                Gson gson2 = new Gson();
                // Only index 0 of the purchased array is used. For example, with three entries the
                // card shows the first and the other two are ignored. An empty array leaves the
                // card hidden and intent unset.
                if (array2.length()!=0)
                {
                    purchasedCard.setVisibility(View.VISIBLE);
                    Crackit_MyCourseItem courseItem = gson2.fromJson(array2.getJSONObject(0).toString(), Crackit_MyCourseItem.class);
                    // layout 1 routes to the chapter screen with subject-level extras. Any other
                    // layout routes to a department-level screen in the else branch.
                    if (courseItem.layout==1)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("course", courseItem.course_id);
                        bundle.putString("dept", courseItem.dept_id);
                        bundle.putString("post", courseItem.post_id);
                        bundle.putString("subject",courseItem.subject_id);
                        bundle.putString("sub_name",courseItem.name);
                        bundle.putString("sub_desc",courseItem.description);
                        bundle.putString("thumbnail",courseItem.thumbnail);
                        textView.setText(courseItem.name);
                        // This branch builds the image URL from SUBJECT_THUMBNAIL, while the other
                        // branches use DEPT. Both forms prepend the base to the raw thumbnail
                        // value.
                        Crackit_CommonFunctions.url_image(cImage,Crackit_Webpage.SUBJECT_THUMBNAIL+courseItem.thumbnail);
                        bundle.putBoolean("purchased",courseItem.purchased);
                        bundle.putInt("amount",courseItem.amount);
                        bundle.putInt("access",courseItem.access);
                        // chapters is passed as its String.valueOf form, so the receiving screen
                        // must read the "chapter" key as a string, not as a number.
                        bundle.putString("chapter", String.valueOf(courseItem.chapters));
                        bundle.putString("video", courseItem.video);
                        bundle.putString("pdf", courseItem.pdf);
                        bundle.putString("testseries", courseItem.testseries);

                        intent = new Intent(requireContext(), Crackit_Chapters.class).putExtras(bundle);
                    }
                    else
                    {
                        // Course id "1" goes to the gate subject screen without a post extra.
                        // Every other course id goes to the subjects screen, which additionally
                        // receives "post".
                        if (courseItem.course_id.equals("1"))
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("course", courseItem.course_id);
                            bundle.putString("dept", courseItem.dept_id);
                            bundle.putString("deptName", courseItem.dept_name);
                            // Unlike the chapters branch, which passes the bare thumbnail,
                            // deptImage carries the full URL (DEPT plus thumbnail).
                            bundle.putString("deptImage", Crackit_Webpage.DEPT+courseItem.thumbnail);
                            bundle.putString("deptDesc", courseItem.description);
                            textView.setText(courseItem.dept_name);
                            Crackit_CommonFunctions.url_image(cImage,Crackit_Webpage.DEPT+courseItem.thumbnail);
                            bundle.putInt("access",courseItem.access);
                            bundle.putInt("amount",courseItem.amount);
                            bundle.putBoolean("purchased",courseItem.purchased);

                            intent = new Intent(requireContext(), Crackit_GateSub.class).putExtras(bundle);
                        }
                        else
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("course", courseItem.course_id);
                            bundle.putString("dept", courseItem.dept_id);
                            bundle.putString("post", courseItem.post_id);
                            bundle.putString("deptName", courseItem.dept_name);
                            bundle.putString("deptImage", Crackit_Webpage.DEPT+courseItem.thumbnail);
                            bundle.putString("deptDesc", courseItem.description);
                            textView.setText(courseItem.dept_name);
                            Crackit_CommonFunctions.url_image(cImage,Crackit_Webpage.DEPT+courseItem.thumbnail);
                            bundle.putInt("access",courseItem.access);
                            bundle.putInt("amount",courseItem.amount);
                            bundle.putBoolean("purchased",courseItem.purchased);
                            intent = new Intent(requireContext(), Crackit_Subjects.class).putExtras(bundle);
                        }
                    }
                }

                // These four requests start only after this handler has parsed successfully. If
                // the home reply fails, the based, popular, courses and gate rows stay empty. The
                // ids "4" and "5" are sent as the id parameter to the same ADDITIONAL_DATA
                // endpoint.
                getData("4");
                getPopularData("5");
                getCourses();
                getGateData();

                // Loading ends here. Hiding the progress bar and then showing the scroll view is
                // the state that onResume checks for.
                progressBar.setVisibility(View.GONE);

                courseListAdapter.notifyDataSetChanged();
                scrollView.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                // The failure handler is given the progress bar so it can act on the loading
                // state. The secondary requests pass null here instead.
                Crackit_CommonFunctions.requestFailed(progressBar.getContext(), progressBar, e);
            }
        }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), progressBar, error))
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                // student_id is read from the "crackit" preferences when Volley builds the body.
                // If it was never stored, the default null is put into the map.
                map.put("student_id",requireActivity().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id",null));
                // A fixed version string is sent alongside the student id.
                map.put("app_version","1.0");
                return map;
            }
        };
        // Allows a 60 second socket timeout with Volley's default retry count and backoff
        // multiplier, because the home reply gates the whole screen.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared queue from the common functions, so every request here goes through
        // the same queue.
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }

    /**
     * Overload of getData that fetches one ADDITIONAL_DATA set by id and appends it to basedItems.
     * It catches any Exception, so Gson mapping errors are reported through requestFailed in the
     * same way as JSON errors.
     */
    private void getData(String sub) {
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, Crackit_Webpage.ADDITIONAL_DATA,
                        response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Crackit_NextAdditionalItems items = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_NextAdditionalItems.class);
                            basedItems.add(items);
                        }
                        basedAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // A null second argument is passed here because the progress bar was
                        // already hidden by the home reply before this request was queued.
                        Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, e);
                    }

                }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("student_id",requireContext().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id",null));
                map.put("id", sub);
                return map;
            }
        };
        // 50 second timeout, shorter than the 60 seconds used for the home and gate requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }

    /**
     * Same endpoint, parameters and parsing as getData(String). The only difference is that
     * results go to popularItems and popularAdapter.
     */
    private void getPopularData(String sub) {
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, Crackit_Webpage.ADDITIONAL_DATA,
                        response -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                Gson gson = new Gson();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Crackit_NextAdditionalItems items = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_NextAdditionalItems.class);
                                    popularItems.add(items);
                                }
                                popularAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, e);
                            }

                        }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("student_id",requireContext().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id",null));
                map.put("id", sub);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }

    /**
     * Fetches DISPLAY_COURSES_DATA with only student_id and appends the results to the home course
     * row behind the courses shortcut.
     */
    private void getCourses() {
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, Crackit_Webpage.DISPLAY_COURSES_DATA,
                        response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element of the data array becomes one Crackit_HomeCourseItem.
                            // An empty array leaves the row unchanged apart from the notify call.
                            Crackit_HomeCourseItem item = gson.fromJson(jsonArray.getJSONObject(i).toString(), Crackit_HomeCourseItem.class);
                            crackitHomeCourseItems.add(item);
                        }
                        crackitHomeCourseAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, e);
                    }
                }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("student_id",requireContext().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id",null));
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);
    }

    /**
     * Fetches the departments of course "1" from GATE_DEPT for the gate row. Only JSONException is
     * caught here, unlike the three sibling requests, which catch any Exception.
     */
    private void getGateData() {
        StringRequest stringRequest =
                new StringRequest(Request.Method.POST, Crackit_Webpage.GATE_DEPT,
                        response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = new JSONArray( jsonObject.getString("data"));
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++)
                        {
                            Crackit_DeptItm itm = gson.fromJson(array.getJSONObject(i).toString(), Crackit_DeptItm.class);
                            // Departments are appended in server order. Crackit_DeptAdapter was
                            // created with requireActivity and this same list object.
                            crackitDeptItms.add(itm);
                        }
                        crackitDeptAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, e);
                    }
                }, error -> Crackit_CommonFunctions.requestFailed(progressBar.getContext(), null, error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map = new HashMap<>();
                // course_id is fixed at "1", matching the gate button's extra and the gate branch
                // in the purchased card.
                map.put("course_id","1");
                map.put("student_id",requireActivity().getSharedPreferences("crackit", Context.MODE_PRIVATE).getString("student_id",null));
                return map;
            }
        };
        // 60 second timeout with Volley's default retries, the same setting as the home request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Crackit_CommonFunctions.requestQueue(requireContext()).add(stringRequest);

    }

    /**
     * When returning to this screen after the content has loaded, the indicator is forced hidden
     * again. Before the home reply arrives, the scroll view is still GONE, so the current
     * indicator state is left untouched.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scrollView.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);
    }
}
