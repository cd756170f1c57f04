/*
 * Feeds data messages straight to the messaging service and follows each one through the system
 * notification, the stored notification list, and the text or web detail screen. Row colour shows
 * whether a message has been seen. Messages received earlier in a test are read back by list
 * screens opened later in the same test. Other tests cover a token refresh, which is saved to
 * shared preferences and sent as a local broadcast, and the helper that turns stored timestamps
 * into relative words.
 */
package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyverel.crackit.notify.Crackit_MyFirebaseMessagingService;
import com.cyverel.crackit.notify.Crackit_Notification;
import com.cyverel.crackit.notify.activity.Crackit_NotificationTextView;
import com.cyverel.crackit.notify.activity.Crackit_NotificationWebView;
import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Crackit_NotificationTest extends AppTestBase {

    /**
     * Formats a time the given number of minutes before now, in the yyyy-MM-dd HH:mm:ss form that
     * the service receives, using the default time zone. For example, minutesAgo(5) must later
     * read as "5 minutes ago".
     */
    private static String minutesAgo(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - minutes * 60_000));
    }

    /** Hands the service a data message as the messaging host does. */
    private static Crackit_MyFirebaseMessagingService receive(String id, String title, String action, String content, String image) {
        Crackit_MyFirebaseMessagingService service = Robolectric.buildService(Crackit_MyFirebaseMessagingService.class).create().get();
        // The message is always the title plus " in short", and the time is always five minutes
        // ago. A null image leaves the image key out of the bundle entirely.
        Bundle data = new Bundle();
        data.putString("notification_id", id);
        data.putString("notification_title", title);
        data.putString("notification_message", title + " in short");
        data.putString("notification_time", minutesAgo(5));
        if (image != null) data.putString("notification_image", image);
        data.putString("notification_action", action);
        data.putString("notification_action_id", content);
        service.onMessageReceived(new RemoteMessage(data));
        return service;
    }

    /**
     * Rows are expected to have a plain colour background; any other drawable makes the cast
     * throw.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void aDataMessageIsStoredAndShownAndItsTapOpensTheList() {
        // Action "1" carries HTML content and action "2" a URL, as the detail screens opened later
        // confirm. "empty" is passed as the literal image value, and the text detail then hides
        // its image.
        receive("n1", "Results are out", "1", "<p>See your scores</p>", "empty");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, with the message title, and its content intent
        // must open the notification list.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Results are out", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Crackit_Notification.class.getName(), tap.getComponent().getClassName());

        Crackit_Notification list = open(Crackit_Notification.class, tap);
        View row = row(list(list, R.id.recyclerview), "Results are out");
        assertTrue(shows(row, "Results are out in short") && shows(row, "5 minutes ago"));
        // An unopened message is drawn on notifyBg, and the empty-state view is hidden.
        assertEquals(ContextCompat.getColor(list, R.color.notifyBg), background(row));
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void theListSaysSoWhenThereAreNoMessages() {
        Crackit_Notification list = open(Crackit_Notification.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        // With nothing received, the empty view shows and the adapter holds zero rows.
        assertEquals(0, list.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void openingAMessageShowsItsTextOrPageAndMarksItSeen() {
        receive("n1", "Results are out", "1", "<p>See your scores</p>", "empty");
        receive("n2", "New course", "2", "https://courses.example/new", "empty");
        Crackit_Notification list = open(Crackit_Notification.class, new Intent());
        // Action 1 opens the text detail with the title and the HTML body, while action 2 opens
        // the web detail loading the URL itself.
        row(list(list, R.id.recyclerview), "Results are out").performClick();
        Crackit_NotificationTextView text = follow(list, Crackit_NotificationTextView.class);
        assertEquals("Results are out", text(text, R.id.textView2));
        assertTrue(shadowOf((WebView) text.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("See your scores"));
        assertEquals(View.GONE, text.findViewById(R.id.notification_image).getVisibility());

        row(list(list, R.id.recyclerview), "New course").performClick();
        Crackit_NotificationWebView page = follow(list, Crackit_NotificationWebView.class);
        assertEquals("https://courses.example/new", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // messages that came without an image open without one
        receive("n3", "Timetable", "1", "<p>Exams in May</p>", null);
        receive("n4", "New page", "2", "https://courses.example/page", null);
        Crackit_Notification later = open(Crackit_Notification.class, new Intent());
        row(list(later, R.id.recyclerview), "Timetable").performClick();
        assertEquals(View.GONE, follow(later, Crackit_NotificationTextView.class).findViewById(R.id.notification_image).getVisibility());
        row(list(later, R.id.recyclerview), "New page").performClick();
        assertEquals(View.GONE, follow(later, Crackit_NotificationWebView.class).findViewById(R.id.notification_image).getVisibility());

        // Once every message has been opened, a new list must draw all rows white, the seen
        // colour, in place of notifyBg.
        Crackit_Notification again = open(Crackit_Notification.class, new Intent());
        for (View seen : rows(list(again, R.id.recyclerview))) {
            assertEquals(ContextCompat.getColor(again, R.color.white), background(seen));
        }
    }

    @Test
    public void aNewTokenIsSavedAndAnnounced() {
        String[] announced = new String[1];
        // The receiver is registered before onNewToken so that the broadcast reaches it. Idling
        // the main looper lets a broadcast from LocalBroadcastManager.sendBroadcast be delivered,
        // since that method hands intents to receivers on the main thread.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = intent.getStringExtra("token");
            }
        }, new IntentFilter(Crackit_MyFirebaseMessagingService.REGISTRATION_COMPLETE));
        Robolectric.buildService(Crackit_MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The token must be stored under regId in SHARED_PREF.
        assertEquals("token-1", RuntimeEnvironment.getApplication().getSharedPreferences(Crackit_MyFirebaseMessagingService.SHARED_PREF, Context.MODE_PRIVATE).getString("regId", null));
        assertEquals("token-1", announced[0]);
    }

    @Test
    public void storedTimesReadAsWordsRelativeToNow() {
        // Boundaries: 0 minutes reads as just now, 1 is singular, 59 still counts in minutes, 180
        // minutes becomes 3 hours, and 2880 minutes becomes 2 days.
        assertEquals("just now", Crackit_CommonFunctions.covertTimeToText(minutesAgo(0)));
        assertEquals("1 minute ago", Crackit_CommonFunctions.covertTimeToText(minutesAgo(1)));
        assertEquals("59 minutes ago", Crackit_CommonFunctions.covertTimeToText(minutesAgo(59)));
        assertEquals("3 hours ago", Crackit_CommonFunctions.covertTimeToText(minutesAgo(3 * 60)));
        assertEquals("2 days ago", Crackit_CommonFunctions.covertTimeToText(minutesAgo(2 * 24 * 60)));
    }
}
