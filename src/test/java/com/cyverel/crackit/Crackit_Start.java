/*
 * Boots the app along its launch path and prints where it lands. start() builds the launcher
 * activity from the package's launch intent and runs the splash's posted work. It then builds
 * whichever activity the splash started and prints that screen's visible texts, gathered by
 * collect's depth-first walk of the view tree.
 */
package com.cyverel.crackit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.CrackitBackend;

/**
 * Starts the app as its user does, with Robolectric as the host: the backend stand-in on a free
 * loopback port, the launcher's intent, the splash, then prints the screen that the app lands on.
 * Run it with: mvn -q test -Dtest=Crackit_Start
 */
@RunWith(RobolectricTestRunner.class)
public class Crackit_Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + CrackitBackend.start());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Crackit_MainActivity.class, launcher).setup().get();
        // Five seconds of looper time lets the splash's delayed hand-off run; a splash that waits
        // longer leaves next null, and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the started intent's component, so whichever screen the splash
        // picks is built with that same intent and its extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("The app shows " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is dropped along with all of its children, so only what a
        // user could see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text falls back to its hint in brackets, so a hint X prints as
            // [X]; with no hint it adds nothing.
            if (text.getText().length() > 0) texts.add(text.getText().toString());
            else if (text.getHint() != null) texts.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
