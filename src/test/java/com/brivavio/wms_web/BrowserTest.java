/*
 * Drives the browser screen end to end under Robolectric. Each test opens addresses from the
 * launcher, then exercises the shown web view's client callbacks and the popups of the menu that a
 * touch brings up. The assertions read three kinds of state: the shared tab list
 * Constants.webViews, preferences read through CacheUtils, and the Room database.
 * TestSupport.reset resets all three before each test. Menu entries are reached by touching the
 * shown web view, letting a second of main-looper time pass, then clicking the entry by its tag or
 * label.
 */
package com.brivavio.wms_web;

import static com.brivavio.wms_web.TestSupport.click;
import static com.brivavio.wms_web.TestSupport.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.brivavio.wms_web.activity.InputLinkUrlActivity;
import com.brivavio.wms_web.activity.WebviewActivity;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.room.MyRoomDataBase;
import com.brivavio.wms_web.utils.CacheUtils;
import com.brivavio.wms_web.widget.MyFixedXWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Application app;
    /**
     * The launcher, started fresh for each test; every open() call types into and clicks this same
     * instance.
     */
    private InputLinkUrlActivity start;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.reset();
        start = TestSupport.startApp();
    }

    /**
     * Opens the address as a user would: the launcher's open button fires an intent, and the
     * browser screen is built from it; each call adds one more tab to Constants.webViews.
     */
    private WebviewActivity open(String addr) {
        ((EditText) start.findViewById(R.id.et_wms_addr)).setText(addr);
        click(start.findViewById(R.id.WVButton_Id));
        return TestSupport.startNext(start, WebviewActivity.class).get();
    }

    /**
     * The shown tab is read as the first child of the webview_fl container.
     */
    private static MyFixedXWebview tab(Activity a) {
        return (MyFixedXWebview) ((ViewGroup) a.findViewById(R.id.webview_fl)).getChildAt(0);
    }

    /**
     * A touch down at (10, 10) brings up the menu; one second of looper time lets it appear before
     * find() searches the window for the entry's tag or text.
     */
    private static void menu(Activity a, String entry) {
        tab(a).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(find(a, entry));
    }

    /**
     * One DPAD_RIGHT key press moves the bar by its key increment as a user change, so the app's
     * change listener runs.
     */
    private static SeekBar stepRight(Activity a, int id) {
        SeekBar bar = a.getWindow().getDecorView().findViewById(id);
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        TestSupport.idle();
        return bar;
    }

    /** the address is loaded, the login dialog hands user and password on, a tel: link dials, back goes back or closes. */
    @Test
    public void pageLoadsLogsInAndDials() {
        WebviewActivity a = open("wms.example/a");
        MyFixedXWebview wv = tab(a);
        // The shown web view is the same object held as entry 0 of the shared tab list.
        assertSame(Constants.webViews.get(0), wv);
        assertEquals("http://wms.example/a", shadowOf(wv).getLastLoadedUrl());

        String[] got = new String[2];
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String user, String pass) {
                got[0] = user;
                got[1] = pass;
            }
        };
        // Calls the client's auth callback directly; it must show a dialog for the test to fill.
        shadowOf(wv).getWebViewClient().onReceivedHttpAuthRequest(wv, handler, "wms.example", "realm");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_username)).setText("joe");
        ((EditText) dialog.findViewById(R.id.et_password)).setText("pw1");
        click(dialog.findViewById(R.id.editOK));
        assertArrayEquals(new String[]{"joe", "pw1"}, got);
        // Confirming passes user then password to proceed() and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // Registers a dialer activity for the DIAL intent on tel:123, so the package manager
        // resolves it when the app starts the dialer.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.dialer";
        dialer.activityInfo.name = "com.dialer.Dial";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")), dialer);
        // A true return means the web view does not load the tel: URL itself; the app starts a
        // DIAL intent carrying the same URI instead.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("tel:123"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:123"), dial.getData());

        // With history, back calls goBack() once and keeps the screen open; without history, the
        // same key finishes the activity.
        shadowOf(wv).setCanGoBack(true);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(wv).setCanGoBack(false);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** a second address makes a second tab; the tabs popup shows the first again and deletes the shown ones. */
    @Test
    public void tabsChooseAndDelete() {
        open("wms.example/a");
        WebviewActivity a = open("wms.example/b");
        // Two opens leave two tabs, and the newer one is shown.
        assertEquals(2, Constants.webViews.size());
        MyFixedXWebview one = Constants.webViews.get(0), two = Constants.webViews.get(1);
        assertSame(two, tab(a));
        assertEquals("http://wms.example/a", shadowOf(one).getLastLoadedUrl());
        assertEquals("http://wms.example/b", shadowOf(two).getLastLoadedUrl());
        // Sets each view's right and bottom edges by reflection, so it reads as 320 by 470 pixels
        // although no layout pass ran; the tabs popup shows pages for these views.
        for (View v : new View[]{one, two}) {
            ReflectionHelpers.setField(View.class, v, "mRight", 320);
            ReflectionHelpers.setField(View.class, v, "mBottom", 470);
        }
        menu(a, "标签页");
        // The banner's first child is its ViewPager; current item 1 is the second, shown tab.
        ViewPager pager = (ViewPager) ((ViewGroup) a.getWindow().getDecorView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        // Jumping to page 0 without animation and clicking that page makes the first tab the shown
        // one.
        pager.setCurrentItem(0, false);
        click(page(pager));
        assertSame(one, tab(a));

        menu(a, "标签页");
        // Deleting the shown page 0 destroys the first web view and removes its entry, so get(0)
        // returns null and the second tab is shown again.
        click(page(pager).findViewById(R.id.delete_iv));
        assertNull(Constants.webViews.get(0));
        assertTrue(shadowOf(one).wasDestroyCalled());
        assertSame(two, tab(a));
        menu(a, "标签页");
        click(page(pager).findViewById(R.id.delete_iv));
        // Deleting the last tab leaves the list empty and finishes the activity.
        assertEquals(0, Constants.webViews.size());
        assertTrue(a.isFinishing());
    }

    /**
     * The shown page is matched by position rather than child index: it is the child whose left
     * edge equals the pager's scroll offset. The one-second idle lets posted work run first.
     */
    private static View page(ViewPager pager) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    /** the zoom seek bar stores its percent and zooms the page; text size up raises textZoom. */
    @Test
    public void zoomPopup() {
        WebviewActivity a = open("wms.example/a");
        MyFixedXWebview wv = tab(a);
        menu(a, "缩放");
        // One key step raises the zoom bar above 0, and that same progress is stored as
        // targetZoomPercent.
        SeekBar bar = stepRight(a, R.id.zoom_seekbar);
        assertTrue(bar.getProgress() > 0);
        assertEquals(bar.getProgress(), CacheUtils.getInt("targetZoomPercent", 0));
        // The zoom reaches the page as a javascript: URL loaded into the web view.
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("javascript:"));
        click(a.getWindow().getDecorView().findViewById(R.id.textSize_up_btn));
        // One press of text size up moves textZoom from its default of 100 to 110, stores it and
        // applies it to this tab.
        assertEquals(110, CacheUtils.getInt("textZoom", 100));
        assertEquals(110, wv.getSettings().getTextZoom());
        // A tab opened afterwards starts with the stored 110.
        assertEquals(110, tab(open("wms.example/b")).getSettings().getTextZoom());
    }

    /** the brightness seek bar sets the window's brightness and stores its progress; reopened, it shows it, and leaves system brightness alone. */
    @Test
    public void brightnessPopup() {
        WebviewActivity a = open("wms.example/a");
        menu(a, "亮度");
        SeekBar bar = stepRight(a, R.id.screen_light_seekbar);
        int p = bar.getProgress();
        assertTrue(p > 0);
        // Window brightness is progress over 255, so 51 gives 0.2; the same progress is stored
        // under ScreenLightProgress.
        assertEquals(p / 255f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(p, CacheUtils.getInt("ScreenLightProgress", -1));
        // Ticking the system-brightness box makes a later screen's popup leave the window at -1,
        // the platform value for following the system setting.
        click(a.getWindow().getDecorView().findViewById(R.id.system_screen_light_cb));
        WebviewActivity b = open("wms.example/b");
        menu(b, "亮度");
        assertEquals(-1f, b.getWindow().getAttributes().screenBrightness, 1e-6);
        // Writes p into the system brightness setting, then checks that a third screen's bar shows
        // p.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, p);
        WebviewActivity c = open("wms.example/c");
        menu(c, "亮度");
        assertEquals(p, ((SeekBar) c.getWindow().getDecorView().findViewById(R.id.screen_light_seekbar)).getProgress());
    }

    /** the shown page becomes a collection row and the home page. */
    @Test
    public void collectAndSetHome() {
        WebviewActivity a = open("wms.example/a");
        // A 4x4 favicon gives the collected row an icon to store.
        shadowOf(tab(a)).setFavicon(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        menu(a, "添加到收藏夹");
        // Exactly one collection row holds the shown URL and an icon, and a success toast follows.
        List<CollectionUrlTableBean> rows = MyRoomDataBase.getInstance(app).collectionsDao().getAll();
        assertEquals(1, rows.size());
        assertEquals("http://wms.example/a", rows.get(0).getUrl());
        assertNotNull(rows.get(0).getIcon());
        assertEquals(a.getString(R.string.add_collection_success), TestSupport.lastToast());
        menu(a, "设为主页");
        // Set as home stores the shown URL under WebHomeKey.
        assertEquals("http://wms.example/a", CacheUtils.getString("WebHomeKey", ""));
        assertEquals(a.getString(R.string.set_home_success), TestSupport.lastToast());
    }
}
