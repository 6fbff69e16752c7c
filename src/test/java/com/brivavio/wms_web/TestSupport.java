package com.brivavio.wms_web;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.brivavio.wms_web.activity.InputLinkUrlActivity;
import com.brivavio.wms_web.room.MyRoomDataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Resets the app's static state, and starts and drives screens as a user does.
 */
public final class TestSupport {
    public static final String SERIAL = "TESTSN0001";

    /**
     * Fresh preferences, database and tabs; the permissions granted and the serial set.
     */
    public static Application reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPUtils.getInstance().clear();
        Field instance = MyRoomDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constants.webViews.clear();
        ShadowBuild.setSerial(SERIAL);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }

    /**
     * The launcher, started and shown, with its serial lookup run.
     */
    public static InputLinkUrlActivity startApp() {
        InputLinkUrlActivity activity = Robolectric.buildActivity(InputLinkUrlActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the screen that the activity started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, then lets the main looper run.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The shown view with this tag (the popups' buttons and entries) or this text, in the window.
     */
    public static View find(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View tagged = root.findViewWithTag(text);
        View found = tagged != null ? tagged : findText(root, text);
        if (found == null) throw new AssertionError("not shown: " + text);
        return found;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
