/*
 * Starts the app the way the launcher does and checks which screen the splash opens after its
 * delay: mobile sign-in when no student is saved, Home when one is. A further test inflates every
 * app layout under the app theme.
 */
package com.cyverel.crackit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyverel.crackit.homes.Crackit_Home;
import com.cyverel.crackit.validation.otp.Crackit_Mobile;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Crackit_MainActivityTest extends AppTestBase {

    /** Starts the app as the launcher does and returns the screen that it opens after the splash. */
    private static Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The start time is taken before setup, because setup and the splash animations also
        // advance the looper clock.
        long start = SystemClock.uptimeMillis();
        Crackit_MainActivity splash = Robolectric.buildActivity(Crackit_MainActivity.class, launcher).setup().get();
        assertEquals("Crackit", ((TextView) splash.findViewById(R.id.logo_text)).getText().toString());
        // the splash animations advance the clock too: wait until just before five seconds from the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        // Worked example: if setup used 300 ms, idleFor receives 4600, leaving the clock at 4900
        // ms past start with nothing started yet. The next 200 ms passes the five-second mark, so
        // the next screen must have been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensMobileSignInWhenNoUserIsSaved() {
        assertEquals(Crackit_Mobile.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void splashOpensHomeForASavedUser() {
        // A saved student id and mobile make the splash go to Home instead.
        saveStudent("1", "9876543210");
        assertEquals(Crackit_Home.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        // The themed wrapper supplies the AppTheme attributes that the layouts refer to. Inflating
        // against a FrameLayout parent without attaching lets the root layout params resolve.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        for (Field field : R.layout.class.getFields()) {
            // Only layouts whose resource name contains crackit are inflated; this leaves out
            // library layouts merged into R.layout.
            if (!field.getName().contains("crackit")) continue;
            assertNotNull(field.getName(), LayoutInflater.from(themed).inflate(field.getInt(null), new FrameLayout(themed), false));
        }
    }
}
