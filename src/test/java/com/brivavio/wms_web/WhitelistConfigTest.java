/*
 * Exercises the password-guarded whitelist and configuration screens reached from the launcher.
 * Whether a password is stored under the WHITELISTPASSWORD key decides the flow. Without one, a
 * prompt is confirmed and the password is typed twice; with one, it is typed once. Export and
 * import from the config menu ask for a document by activity result. answer() supplies that result
 * with a content URI whose streams the tests register on the content resolver.
 */
package com.brivavio.wms_web;

import static com.brivavio.wms_web.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.brivavio.wms_web.activity.*;
import com.brivavio.wms_web.bean.*;
import com.brivavio.wms_web.room.*;
import com.brivavio.wms_web.utils.CacheUtils;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WhitelistConfigTest {
    /**
     * PW is the preference key the password is stored under; A and B are the addresses used in
     * rows.
     */
    private static final String PW = "WHITELISTPASSWORD", A = "http://a.cn", B = "http://b.cn";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = reset();
    }

    /** short/unlike passwords refused; whitelist adds (invalid refused), edits, switches on, deletes. */
    @Test
    public void setPasswordThenEditWhitelist() {
        InputLinkUrlActivity start = startApp();
        click(start.findViewById(R.id.whitelist_btn));
        // With no password stored, the first confirm leads to the set-password dialog.
        click(find(start, "确定"));
        // Five characters are too short, and differing entries are refused; neither opens the
        // whitelist screen.
        toast(R.string.password_short, password(start, "12345", "12345"));
        toast(R.string.password_not_same, password(start, "123456", "123457"));
        assertNull(shadowOf(start).peekNextStartedActivity());
        password(start, "123456", "123456");
        // The accepted password is stored as typed under PW, and the whitelist screen then starts.
        assertEquals("123456", CacheUtils.getString(PW, ""));
        WhiteListActivity wl = startNext(start, WhiteListActivity.class).get();
        WhitelistTableDao dao = MyRoomDataBase.getInstance(app).whitelistDao();
        RecyclerView rv = wl.findViewById(R.id.whitelist_rv);
        click(wl.findViewById(R.id.add_whitelist_btn));
        // An invalid URL is refused and adds no row; a valid one adds the first row.
        toast(R.string.error_url, entry(wl, "A", "not a url"));
        assertTrue(dao.getAll().isEmpty());
        toast(R.string.add_to_whitelist_success, entry(wl, "A", A));
        assertEquals(A, text(rv, R.id.url_tv));
        // A long press on the row opens the edit dialog filled with its URL; saving it with B
        // replaces the row rather than adding one.
        row(rv).findViewById(R.id.content).performLongClick();
        idle();
        assertEquals(A, ((EditText) view(wl, R.id.url_et)).getText().toString());
        entry(wl, "B", B);
        List<WhitelistTableBean> all = dao.getAll();
        assertEquals(B + "|B|1", all.get(0).getUrl() + "|" + all.get(0).getTitle() + "|" + all.size());
        assertEquals("B", text(rv, R.id.title_tv));
        // The switch turns the whitelist on in preferences.
        click(wl.findViewById(R.id.whitelist_sbtn));
        assertTrue(CacheUtils.getBoolean("WHITELISTKEY", false));
        // Deleting the only row empties both the table and the list.
        click(row(rv).findViewById(R.id.delete_tv));
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** wrong password refused, forgot-password refuses a wrong code, the right password opens. */
    @Test
    public void wrongPasswordAndWrongCodeRefused() {
        CacheUtils.putString(PW, "123456");
        InputLinkUrlActivity start = startApp();
        click(start.findViewById(R.id.whitelist_btn));
        // With a stored password only the first field is filled, and a wrong one gives
        // password_error.
        toast(R.string.password_error, password(start, "654321", null));
        // Forgot-password shows a certification code field; a wrong code refuses the new password,
        // and the stored one stays.
        click(view(start, R.id.tv_forget));
        ((EditText) view(start, R.id.certification_code_et)).setText("0123456789ABCDEF");
        toast(R.string.certify_error, password(start, "abcdef", "abcdef"));
        assertEquals("123456", CacheUtils.getString(PW, ""));
        assertNull(shadowOf(start).peekNextStartedActivity());
        // After cancelling, the right password opens the whitelist screen.
        click(view(start, R.id.tv_cancel));
        click(start.findViewById(R.id.whitelist_btn));
        password(start, "123456", null);
        startNext(start, WhiteListActivity.class);
    }

    /** settings, collections (one with icon), whitelist exported, then imported into an emptied app. */
    @Test
    public void exportThenImportRestores() throws Exception {
        CacheUtils.putString(PW, "123456");
        CacheUtils.putString("WebHomeKey", A);
        CacheUtils.putInt("textZoom", 120);
        CacheUtils.putBoolean("WHITELISTKEY", true);
        MyRoomDataBase db = MyRoomDataBase.getInstance(app);
        db.collectionsDao().insertItem(new CollectionUrlTableBean(A, "C1", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        db.collectionsDao().insertItem(new CollectionUrlTableBean(B, "C2", null));
        db.whitelistDao().insertItem(new WhitelistTableBean(A, "W1"));
        db.whitelistDao().insertItem(new WhitelistTableBean(B, "W2"));
        InputLinkUrlActivity start = startApp();
        // Export asks for a new document with request code 20000; action and code are compared
        // together.
        IntentForResult req = config(start, "123456", "导出配置");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT + 20000, req.intent.getAction() + req.requestCode);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Uri doc = Uri.parse("content://test/config.txt");
        // The registered stream receives whatever the app writes to the chosen document.
        shadowOf(app.getContentResolver()).registerOutputStream(doc, out);
        answer(start, req, doc);
        toast(R.string.export_success, lastToast());
        // Closing the database, resetting and deleting the file leave an empty app for the import.
        db.close();
        reset();
        app.deleteDatabase("wms_web.db");
        start = startApp();
        // No password survives the reset, so config() sets abcdef first.
        req = config(start, "abcdef", "导入配置");
        // Import asks for content with request code 10000.
        assertEquals(Intent.ACTION_GET_CONTENT + 10000, req.intent.getAction() + req.requestCode);
        shadowOf(app.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(out.toByteArray()));
        answer(start, req, doc);
        toast(R.string.import_done, lastToast());
        // Import restores the home address, text zoom, whitelist switch and the exported password,
        // which replaces abcdef.
        assertEquals(A + "120true123456", CacheUtils.getString("WebHomeKey", "") + CacheUtils.getInt("textZoom", 0)
                + CacheUtils.getBoolean("WHITELISTKEY", false) + CacheUtils.getString(PW, ""));
        db = MyRoomDataBase.getInstance(app);
        List<String> rows = new ArrayList<>();
        for (CollectionUrlTableBean b : db.collectionsDao().getAll()) rows.add(b.getUrl() + b.getTitle());
        for (WhitelistTableBean b : db.whitelistDao().getAll()) rows.add(b.getUrl() + b.getTitle());
        // Collections come back before whitelist rows, each in its exported order.
        assertEquals(Arrays.asList(A + "C1", B + "C2", A + "W1", B + "W2"), rows);
    }

    /** an empty document shows config_null, a malformed one import_error. */
    @Test
    public void importRefusesEmptyAndMalformed() {
        CacheUtils.putString(PW, "123456");
        InputLinkUrlActivity start = startApp();
        // An empty document, and JSON that breaks off mid-object.
        String[] docs = {"", "{\"WebHomeKey\": \"http://x.cn\", oops"};
        int[] toasts = {R.string.config_null, R.string.import_error};
        for (int i = 0; i < 2; i++) {
            Uri doc = Uri.parse("content://test/doc" + i);
            shadowOf(app.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(docs[i].getBytes()));
            answer(start, config(start, "123456", "导入配置"), doc);
            toast(toasts[i], lastToast());
        }
        // Neither import writes WebHomeKey, not even from the malformed text that names it.
        assertFalse(CacheUtils.hasKey("WebHomeKey"));
    }

    /** a failed write shows export_failed and still closes the document. */
    @Test
    public void failedExportClosesDocument() {
        CacheUtils.putString(PW, "123456");
        InputLinkUrlActivity start = startApp();
        boolean[] closed = {false};
        Uri doc = Uri.parse("content://test/full.txt");
        // Every write fails, and close() records that it ran.
        shadowOf(app.getContentResolver()).registerOutputStream(doc, new OutputStream() {
            @Override
            public void write(int b) throws IOException { throw new IOException("no space left"); }

            @Override
            public void close() { closed[0] = true; }
        });
        answer(start, config(start, "123456", "导出配置"), doc);
        toast(R.string.export_failed, lastToast());
        // The document is closed despite the failed write.
        assertTrue(closed[0]);
    }

    private void toast(int id, String shown) {
        assertEquals(app.getString(id), shown);
    }

    private static View view(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static View row(RecyclerView rv) {
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(RecyclerView rv, int id) {
        return ((TextView) row(rv).findViewById(id)).getText().toString();
    }

    /**
     * Fills the password, fills the repeat only when given, confirms, and returns the latest
     * toast.
     */
    private static String password(Activity a, String pw, String again) {
        ((EditText) view(a, R.id.password_et)).setText(pw);
        if (again != null) ((EditText) view(a, R.id.password_again_et)).setText(again);
        click(view(a, R.id.tv_confirm));
        return lastToast();
    }

    private static String entry(Activity a, String title, String url) {
        ((EditText) view(a, R.id.title_et)).setText(title);
        ((EditText) view(a, R.id.url_et)).setText(url);
        click(view(a, R.id.tv_confirm));
        return lastToast();
    }

    /**
     * Reads whether a password is stored before clicking, since that decides the flow: a prompt to
     * confirm and two fields, or one field. It then picks the menu item and returns the document
     * request that item started.
     */
    private static IntentForResult config(Activity a, String pw, String item) {
        boolean none = CacheUtils.getString(PW, "").isEmpty();
        click(a.findViewById(R.id.config_btn));
        if (none) click(find(a, "确定"));
        password(a, pw, none ? pw : null);
        click(find(a, item));
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Plays the document picker returning OK with the chosen URI.
     */
    private static void answer(Activity a, IntentForResult req, Uri doc) {
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(doc));
        idle();
    }
}
