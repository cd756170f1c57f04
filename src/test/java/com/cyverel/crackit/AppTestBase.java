package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.crackit.utils.Crackit_Webpage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.CrackitBackend;

/** Runs the app's screens against the backend stand-in, as a user moves from one to the next. */
public abstract class AppTestBase {

    /** Crackit_PdfViewer as the app runs it, noting the page count that reaches its listener. */
    public static class PdfViewer extends Crackit_PdfViewer {
        int pages = -1;

        @Override
        public void loadComplete(int nbPages) {
            super.loadComplete(nbPages);
            pages = nbPages;
        }
    }

    protected static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        CrackitBackend.start();
    }

    /** Android creates the manifest's content providers as the app's process starts; Robolectric only when asked. */
    @Before
    public void createProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Volley answers on its own threads and posts back: run the main looper until the screen shows it. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits for the screen that {@code from} starts, checks which it is and opens it with its intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return open(next, started[0]);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a call to the backend stand-in as the app does, for what a test needs before its screen. */
    protected static JSONObject api(String key, String... form) throws Exception {
        return new JSONObject(post(Crackit_Webpage.HOME.replace("home", key), form));
    }

    /** Posts form fields to an address, as a page's form or the app's requests do. */
    protected static String post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a student with the stand-in and saves the session as the sign-in does; returns the id. */
    protected static String signedIn(String mobile) throws Exception {
        String id = api("register", "name", "Asha", "mobile", mobile, "email", "asha@mail.example", "degree", "B.Tech",
                "stream", "Civil", "password", "secret123").getString("student_id");
        saveStudent(id, mobile);
        return id;
    }

    /** The rows that a list shows once it is laid out (large enough for all of them). */
    protected static List<View> rows(RecyclerView list) {
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The first row of a list that shows this text. */
    protected static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (shows(row, text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static void saveStudent(String studentId, String mobile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("crackit", Context.MODE_PRIVATE).edit()
                .putString("student_id", studentId).putString("mobile", mobile).commit();
    }

    /** Whether a view under {@code root} shows exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
