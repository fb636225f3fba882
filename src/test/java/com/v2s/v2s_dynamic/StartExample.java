/*
 * Boots the app as a launcher would and prints two screens. It asks the package manager for the
 * launch intent, builds that activity through the full Robolectric lifecycle and dumps its visible
 * text. It then advances the main looper three seconds so the first screen can start its
 * successor, and that intent is built and dumped the same way. print and texts walk the content
 * view tree depth first and skip hidden branches.
 */
package com.v2s.v2s_dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, as a launcher does it, with the backend replacement running: ApiApplication from
 * the manifest, then the LAUNCHER activity; prints the screen it lands on after the splash.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Shows which Application class Robolectric created from the manifest.
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(screen);
        // Three seconds of virtual time on the paused main looper let posts delayed up to that
        // long run; if nothing has been started by then, next is null and the following line
        // throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity landed = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The condition is already true, so any pause here comes only from what waitFor itself
        // does before checking.
        waitFor(() -> true);
        print(landed);
    }

    private static void print(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            System.out.println("title: " + ((AppCompatActivity) a).getSupportActionBar().getTitle());
        }
        texts(a.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void texts(View v) {
        // A view that is not VISIBLE hides its whole subtree, so returning here also skips its
        // children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint, and a null hint to an empty string that the next
            // check drops; an empty field with hint "User ID" prints its hint.
            String s = t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint() == null ? "" : t.getHint());
            if (!s.isEmpty()) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
