/*
 * Runs the nested Run class through JUnitCore so that the app comes up inside Robolectric from a
 * plain main method. main hands an optional URL over as a system property. Run reads the property
 * back, starts the chosen activity and prints its view tree. main then turns the test result into
 * the process exit status.
 */
package com.symetra.telugunewsss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric, its host here: `mvn -q test-compile exec:java` starts the launcher
 * activity that the manifest names and prints its screen; with -Dexec.args=URL it starts
 * NetworkActivity on that URL instead.
 */
public class Start {

    public static void main(String[] args) {
        // Robolectric then instruments the Android framework jar itself instead of using
        // pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric loads the test class again in its own class loader: the URL goes as a property.
        if (args.length > 0) {
            System.setProperty("start.url", args[0]);
        }
        Result result = JUnitCore.runClasses(Run.class);
        // JUnitCore prints nothing on its own, so the stack trace of each failure is printed here.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            // Sends Log output to the console, so analytics events and ad log lines appear beside
            // the screen dump.
            ShadowLog.stream = System.out;
            String url = System.getProperty("start.url");
            Context context = RuntimeEnvironment.getApplication();
            Activity activity;
            if (url == null) {
                // The launch intent names the activity that the manifest marks as launcher;
                // asSubclass fails if that class is not an Activity.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(launcher, launch).setup().get();
            } else {
                Intent intent = new Intent(context, NetworkActivity.class).putExtra(Util.SELECTED_URL, url);
                activity = Robolectric.buildActivity(NetworkActivity.class, intent).setup().get();
            }
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            // Printing starts at the content frame, so the window decoration is left out.
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
            if (url != null) {
                WebView webView = activity.findViewById(R.id.webView);
                System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
            }
        }

        /**
         * Prints depth first, indenting two more spaces per level. Each line holds the class name,
         * the resource name of the id, the text of a TextView, and a hidden marker for INVISIBLE
         * or GONE, for example: AdView #adView "Ad".
         */
        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getVisibility() != View.VISIBLE) {
                line.append(" (hidden)");
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
