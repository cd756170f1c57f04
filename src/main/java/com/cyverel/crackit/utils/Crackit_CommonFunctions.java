package com.cyverel.crackit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Crackit_CommonFunctions {

    private static RequestQueue requestQueue;

    // The app's one request queue, started once on the application context
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    // A request or its answer failed: stop the loading view, if there is one, and say so
    public static void requestFailed(Context context, View loading, Exception e) {
        e.printStackTrace();
        if (loading != null) loading.setVisibility(View.GONE);
        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }

    // Rebuild the screen so that it picks up the new configuration
    public static void reload(Activity activity) {
        activity.recreate();
    }

    public static void url_image(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static boolean isEmailNotValid(String text) {
        return TextUtils.isEmpty(text) || !Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    // The HTML for a WebView: light text on a dark page when the device is in night mode
    public static String isNightMode(Context context, String html) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode != Configuration.UI_MODE_NIGHT_YES) return html;
        return "<html><body style=\"color:#FFFFFF;background-color:#121212\">" + html + "</body></html>";
    }

    // A stored time (yyyy-MM-dd HH:mm:ss) as words relative to now
    public static String covertTimeToText(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) return "just now";
        if (seconds < 3600) return ago(seconds / 60, "minute");
        if (seconds < 86400) return ago(seconds / 3600, "hour");
        return ago(seconds / 86400, "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
