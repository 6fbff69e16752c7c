/*
 * Boots the app's launcher activity under Robolectric and prints its visible screen as text.
 * start() first sets the host state the app reads (serial and granted permissions). It then builds
 * the activity from the manifest's launch intent and idles the main looper so posted work has run.
 * Finally it hands the decor view to print(), which walks the view tree depth-first.
 */
package com.brivavio.wms_web;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * Starts the app as its users do, under Robolectric (the host): the permissions the app asks for
 * are granted, the device serial is set (-Dserial=..., default WMS0001), and the activity that the
 * manifest names MAIN/LAUNCHER is booted. Prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setSerial(System.getProperty("serial", "WMS0001"));
        // These are granted before the activity is built, so permission checks made during its
        // creation already see them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // buildActivity needs a Class, so the launcher's name is loaded reflectively. If the
        // manifest names no launcher activity, launch is null and this throws a
        // NullPointerException.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + launcher.getSimpleName() + " ===");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so a VISIBLE child of an INVISIBLE or GONE
        // parent is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView, so it must be tested first. It prints even when empty, as [Qty:
        // ] for hint Qty, and a missing hint prints as null.
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView tv = (TextView) view;
            System.out.println(tv.isClickable() ? "[" + tv.getText() + "]" + (tv.isEnabled() ? "" : " (disabled)") : tv.getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
