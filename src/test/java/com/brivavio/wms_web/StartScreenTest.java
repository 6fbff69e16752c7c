/*
 * Checks the launcher screen: device info and trial state on start, activation by code, and how a
 * typed, picked or stored address opens the browser. An opening is observed as the next intent the
 * launcher started, with its url extra; the browser screen itself is not started. Address history,
 * last address, home address and the whitelist switch live in preferences through CacheUtils.
 * Tests seed them before startApp() and read them after actions.
 */
package com.brivavio.wms_web;

import static com.brivavio.wms_web.TestSupport.click;
import static com.brivavio.wms_web.TestSupport.find;
import static com.brivavio.wms_web.TestSupport.lastToast;
import static com.brivavio.wms_web.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivavio.wms_web.activity.InputLinkUrlActivity;
import com.brivavio.wms_web.activity.WebviewActivity;
import com.brivavio.wms_web.bean.WhitelistTableBean;
import com.brivavio.wms_web.room.MyRoomDataBase;
import com.brivavio.wms_web.utils.CacheUtils;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.reset();
    }

    /** version 2.4.9, the serial, the not-activated state and the 30-day trial notice. */
    @Test
    public void startShowsVersionSerialAndTrial() {
        InputLinkUrlActivity a = startApp();
        // The version label is fixed text followed by the version.
        assertEquals("WMS浏览器 版本：2.4.9", text(a, R.id.tv_version));
        // The serial shown is the one TestSupport.reset sets through ShadowBuild.
        assertEquals(TestSupport.SERIAL, text(a, R.id.device_sn_tv));
        assertEquals(app.getString(R.string.active_state_failed), text(a, R.id.active_state_tv));
        // A fresh install is not activated and shows a 30-day trial notice.
        assertEquals(View.VISIBLE, a.findViewById(R.id.probation_notify_tv).getVisibility());
        assertEquals("试用期剩余30天，请尽快激活", text(a, R.id.probation_notify_tv));
    }

    /** with no serial, the lookup retries and after 30 tries shows the "run on the terminal" notice. */
    @Test
    public void noSerialEndsInTerminalNotice() {
        // With no serial the lookup keeps retrying. At 20 seconds the terminal notice is still
        // absent; by 31 seconds it is shown, and the serial field stays empty.
        ShadowBuild.setSerial(null);
        InputLinkUrlActivity a = startApp();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(shown(a, "请在远川终端上运行本软件！"));
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(shown(a, "请在远川终端上运行本软件！"));
        assertEquals("", text(a, R.id.device_sn_tv));
    }

    /** a wrong code shows certify_error and the trial state stays. */
    @Test
    public void wrongCodeKeepsTrial() {
        InputLinkUrlActivity a = startApp();
        click(a.findViewById(R.id.active_state_tv));
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The activation popup is the last view added to the decor view.
        InputConfirmPopupView popup = (InputConfirmPopupView) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(shown(a, app.getString(R.string.active_code_notify)));
        // A code that does not match is refused with certify_error.
        popup.getEditText().setText("0000-1111-2222-3333");
        click(find(a, "确定"));
        assertEquals(app.getString(R.string.certify_error), lastToast());
        assertFalse(shown(a, app.getString(R.string.active_code_notify)));
        assertEquals(app.getString(R.string.active_state_failed), text(a, R.id.active_state_tv));
        assertEquals("试用期剩余30天，请尽快激活", text(a, R.id.probation_notify_tv));
        // A refusal leaves the open button enabled and stores no activation key.
        assertTrue(a.findViewById(R.id.WVButton_Id).isEnabled());
        assertFalse(CacheUtils.hasKey("MD5ContentKey"));
    }

    /** the open button, the search text and the keyboard's Go open the browser and keep a history without repeats. */
    @Test
    public void openAddressStartsBrowserAndSavesHistory() {
        InputLinkUrlActivity a = startApp();
        type(a, "example.com");
        click(a.findViewById(R.id.WVButton_Id));
        assertOpened(a, "http://example.com");
        assertEquals("http://example.com", CacheUtils.getString("wms_addr", null));
        assertEquals("[\"http://example.com\"]", CacheUtils.getString("linkHistory", null));
        type(a, "https://b.com");
        // The search text opens an address the same way the open button does.
        click(a.findViewById(R.id.tv_search));
        assertOpened(a, "https://b.com");
        type(a, "example.com");
        ((EditText) a.findViewById(R.id.et_wms_addr)).onEditorAction(EditorInfo.IME_ACTION_GO);
        TestSupport.idle();
        assertOpened(a, "http://example.com");
        // Reopening example.com moves it to the end instead of adding a repeat: history goes from
        // example, b to b, example.
        assertEquals("[\"https://b.com\",\"http://example.com\"]", CacheUtils.getString("linkHistory", null));
        type(a, "HTTP://C.com");
        click(a.findViewById(R.id.WVButton_Id));
        assertOpened(a, "HTTP://C.com");
    }

    /** an invalid address shows error_url, an empty field does nothing; neither opens or saves. */
    @Test
    public void invalidOrEmptyAddressOpensNothing() {
        InputLinkUrlActivity a = startApp();
        // Text with a space is not a valid address and shows error_url.
        type(a, "abc http://example.com");
        click(a.findViewById(R.id.WVButton_Id));
        assertEquals(app.getString(R.string.error_url), lastToast());
        // An empty field starts nothing and saves neither address nor history.
        type(a, "");
        click(a.findViewById(R.id.WVButton_Id));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(CacheUtils.getString("linkHistory", null));
        assertNull(CacheUtils.getString("wms_addr", null));
    }

    /** with the whitelist on, an unlisted address is refused; the dropdown offers the listed one, which opens. */
    @Test
    public void whitelistRefusesUnlistedAddress() {
        // The start is seeded with the whitelist on, one history entry and one whitelisted
        // address.
        CacheUtils.putBoolean("WHITELISTKEY", true);
        CacheUtils.putString("linkHistory", "[\"http://old.com\"]");
        MyRoomDataBase.getInstance(app).whitelistDao().insertItem(new WhitelistTableBean("http://ok.com", "OK"));
        InputLinkUrlActivity a = startApp();
        type(a, "other.com");
        click(a.findViewById(R.id.WVButton_Id));
        assertEquals(app.getString(R.string.notfind_in_whitelist), lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With the whitelist on, the dropdown lists whitelist addresses in place of history and
        // hides the clear entry.
        click(a.findViewById(R.id.more_iv));
        assertFalse(shown(a, "http://old.com"));
        assertFalse(shown(a, app.getString(R.string.clear_all_history)));
        // Picking the entry only fills the field; the open button then passes the whitelist check.
        click(find(a, "http://ok.com"));
        assertEquals("http://ok.com", text(a, R.id.et_wms_addr));
        click(a.findViewById(R.id.WVButton_Id));
        assertOpened(a, "http://ok.com");
    }

    /** the stored last address opens by itself on start. */
    @Test
    public void storedAddressOpensOnStart() {
        // A stored last address opens at once on start and fills the field.
        CacheUtils.putString("wms_addr", "http://last.com");
        InputLinkUrlActivity a = startApp();
        assertOpened(a, "http://last.com");
        assertEquals("http://last.com", text(a, R.id.et_wms_addr));
    }

    /** the dropdown lists the clear entry, then history newest first with the home mark; picking fills the field; clearing empties history and last address. */
    @Test
    public void dropdownListsHistoryAndClears() {
        // History is stored oldest first; b is also the home address.
        CacheUtils.putString("linkHistory", "[\"http://a.com\",\"http://b.com\",\"http://c.com\"]");
        CacheUtils.putString("WebHomeKey", "http://b.com");
        InputLinkUrlActivity a = startApp();
        click(a.findViewById(R.id.more_iv));
        String clear = app.getString(R.string.clear_all_history);
        ViewGroup list = (ViewGroup) find(a, clear).getParent();
        // Expected rows: the clear entry first, then history newest first, with the home address
        // carrying the home-mark prefix.
        String[] want = {clear, "http://c.com", "\uD83C\uDFE0 http://b.com", "http://a.com"};
        assertEquals(want.length, list.getChildCount());
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        // Picking the marked row fills the field with the bare URL and opens nothing.
        click(find(a, "\uD83C\uDFE0 http://b.com"));
        assertEquals("http://b.com", text(a, R.id.et_wms_addr));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.more_iv));
        // Clearing asks first; after the confirm, history is an empty JSON array and the last
        // address an empty string.
        click(find(a, clear));
        assertTrue(shown(a, app.getString(R.string.is_clear_all_history)));
        click(find(a, "确定"));
        assertEquals("[]", CacheUtils.getString("linkHistory", null));
        assertEquals("", CacheUtils.getString("wms_addr", null));
    }

    /** the home button shows notfind_webhome without a home address and opens it once stored. */
    @Test
    public void homeButtonOpensHomeAddress() {
        InputLinkUrlActivity a = startApp();
        // Without WebHomeKey the home button only shows a toast.
        click(a.findViewById(R.id.bt_home));
        assertEquals(app.getString(R.string.notfind_webhome), lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        CacheUtils.putString("WebHomeKey", "http://home.com");
        // Once stored, the home address fills the field and opens.
        click(a.findViewById(R.id.bt_home));
        assertOpened(a, "http://home.com");
        assertEquals("http://home.com", text(a, R.id.et_wms_addr));
    }

    /** the first back press toasts double_click_exit, the second closes the screen. */
    @Test
    public void backTwiceExits() {
        InputLinkUrlActivity a = startApp();
        // The first back press only shows double_click_exit; a second press right after finishes
        // the screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        assertEquals(app.getString(R.string.double_click_exit), lastToast());
        assertFalse(a.isFinishing());
        a.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle();
        assertTrue(a.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, String s) {
        ((EditText) a.findViewById(R.id.et_wms_addr)).setText(s);
    }

    /**
     * find() throws AssertionError when nothing matches, and that becomes false here.
     */
    private static boolean shown(Activity a, String s) {
        try {
            find(a, s);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Takes the launcher's next started intent, so each call uses up one opening, then checks its
     * target class and url extra.
     */
    private static void assertOpened(Activity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened", i);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
    }
}
