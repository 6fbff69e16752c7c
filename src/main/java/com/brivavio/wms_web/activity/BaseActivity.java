package com.brivavio.wms_web.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the subclass's layout, binds its views with ButterKnife, then calls initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final List<BaseActivity> activities = new ArrayList<>();
    private Unbinder unbinder;
    private long lastBackTime;

    @LayoutRes
    protected abstract int getContentLayout();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        // Back closes the screen through finish(), which a screen may override (the start screen's
        // double-back exit); the framework does not call it for the root screen of a task.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        setContentView(getContentLayout());
        unbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * True when called again within two seconds of the last call.
     */
    protected boolean isDoubleClickExit() {
        long now = System.currentTimeMillis();
        boolean exit = now - lastBackTime < 2000;
        lastBackTime = exit ? 0 : now;
        return exit;
    }

    /**
     * Closes every screen of the app. This one is closed with the framework's finish(), so an
     * overriding finish() is not called again.
     */
    protected void appExit() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity != this) activity.finish();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
        unbinder.unbind();
    }
}
