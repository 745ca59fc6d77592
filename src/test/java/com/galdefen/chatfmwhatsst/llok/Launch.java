/*
 * Launches the app the way the launcher would and prints its first screen. MediaSitesServer is
 * started and the package manager supplies the launch intent. The activity class named there is
 * built, set up and given an idle main looper. print then walks the content view depth first, one
 * line per leaf. No assertion is made, so the test fails only if a step throws.
 */
package com.galdefen.chatfmwhatsst.llok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import mediastub.MediaSitesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (see README): the stand-in sites are served, Robolectric launches the activity
 * that the manifest names as launcher, and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        MediaSitesServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass turns the class named by the intent into an Activity type and throws
        // ClassCastException if it is not one.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ":");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        // The Spinner check must come before the ViewGroup one: a Spinner is also a ViewGroup and
        // would otherwise be walked for child views instead of having its items listed.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + id + ": \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                // For items A, B, C with B selected, this builds " A [B] C".
                items.append(i == spinner.getSelectedItemPosition() ? " [" : " ").append(spinner.getItemAtPosition(i)).append(i == spinner.getSelectedItemPosition() ? "]" : "");
            }
            System.out.println("Spinner" + id + ":" + items);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(view.getClass().getSimpleName() + id);
        }
    }
}
