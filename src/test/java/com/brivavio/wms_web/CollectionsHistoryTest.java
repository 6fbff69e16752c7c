/*
 * Covers the two URL lists the browser keeps in Room: collections, reached from the launcher, and
 * history, reached from the browser's menu once pages finish loading. A pick from either list goes
 * back to the calling screen as an activity result. Each test delivers that result by hand through
 * receiveResult and then runs the looper.
 */
package com.brivavio.wms_web;

import static com.brivavio.wms_web.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.Bitmap;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.brivavio.wms_web.activity.*;
import com.brivavio.wms_web.bean.*;
import com.brivavio.wms_web.room.*;
import com.brivavio.wms_web.utils.CacheUtils;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CollectionsHistoryTest {
    private static final String P1 = "http://p1.cn", P2 = "http://p2.cn";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = reset();
    }

    /** two rows listed (title, icon); delete leaves one; picking it opens it from the start screen. */
    @Test
    public void collectionsListDeleteAndOpen() {
        CollectionUrlTableDao dao = MyRoomDataBase.getInstance(app).collectionsDao();
        // Rows go in with and without an icon, and the list shows them in insertion order.
        dao.insertItem(new CollectionUrlTableBean(P1, "C1", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        dao.insertItem(new CollectionUrlTableBean(P2, "C2", null));
        InputLinkUrlActivity start = startApp();
        click(start.findViewById(R.id.bt_collection));
        CollectionUrlsActivity list = startNext(start, CollectionUrlsActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.collection_rv);
        assertEquals(Arrays.asList("C1" + P1, "C2" + P2), rows(rv));
        assertNotNull(((ImageView) row(rv, 0, R.id.icon_iv)).getDrawable());
        // Deleting row 0 removes it from both the table and the list.
        click(row(rv, 0, R.id.delete_tv));
        assertEquals(1, dao.getAll().size());
        assertEquals(Arrays.asList("C2" + P2), rows(rv));
        click(row(rv, 0, R.id.content));
        // Picking a row finishes the list with a result. Robolectric does not route it back
        // between separately built activities, so the test passes it to the launcher, which then
        // starts the browser on that URL.
        ShadowActivity result = shadowOf(list);
        shadowOf(start).receiveResult(list.getIntent(), result.getResultCode(), result.getResultIntent());
        idle();
        startNext(start, WebviewActivity.class);
        assertEquals(P2, shadowOf(Constants.webViews.valueAt(0)).getLastLoadedUrl());
    }

    /** finished pages listed; whitelist on: an unlisted pick refused, a listed one loads. */
    @Test
    public void historyPickChecksWhitelist() {
        WebviewActivity web = recordTwoPages();
        // Only P1 is whitelisted, and the whitelist switch is on.
        MyRoomDataBase.getInstance(app).whitelistDao().insertItem(new WhitelistTableBean(P1, "P1"));
        CacheUtils.putBoolean("WHITELISTKEY", true);
        HistoryActivity history = openHistory(web);
        RecyclerView rv = history.findViewById(R.id.history_rv);
        // Both finished pages are listed oldest first, each showing its URL as title.
        assertEquals(Arrays.asList(P1 + P1, P2 + P2), rows(rv));
        // Picking the unlisted P2 shows the refusal toast and leaves the result canceled.
        click(row(rv, 1, R.id.content));
        assertEquals(app.getString(R.string.notfind_in_whitelist), lastToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(history).getResultCode());
        click(row(rv, 0, R.id.content));
        // The accepted pick goes back to the browser, which loads P1 into the second, shown tab.
        shadowOf(web).receiveResult(history.getIntent(), shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        idle();
        assertEquals(P1, shadowOf(Constants.webViews.valueAt(1)).getLastLoadedUrl());
    }

    /** delete removes one row, confirmed clear empties the table. */
    @Test
    public void historyDeleteAndClear() {
        HistoryActivity history = openHistory(recordTwoPages());
        HistoryUrlTableDao dao = MyRoomDataBase.getInstance(app).historylistTableDao();
        RecyclerView rv = history.findViewById(R.id.history_rv);
        click(row(rv, 0, R.id.delete_tv));
        assertEquals(P2 + 1, dao.getAll().get(0).getUrl() + dao.getAll().size());
        // Clearing needs the confirm; after it, both the table and the adapter are empty.
        click(history.findViewById(R.id.toolbar_clear_tv));
        click(find(history, "确定"));
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /**
     * Opens P1 and then P2 from the launcher; reporting progress 100 on each new tab is what
     * records it in history.
     */
    private static WebviewActivity recordTwoPages() {
        InputLinkUrlActivity start = startApp();
        WebviewActivity web = null;
        for (String url : new String[]{P1, P2}) {
            ((EditText) start.findViewById(R.id.et_wms_addr)).setText(url);
            click(start.findViewById(R.id.WVButton_Id));
            web = startNext(start, WebviewActivity.class).get();
            // The tab just opened sits at the last index.
            WebView view = Constants.webViews.valueAt(Constants.webViews.size() - 1);
            shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        }
        return web;
    }

    private static HistoryActivity openHistory(WebviewActivity web) {
        // Touching the second tab, which recordTwoPages leaves shown, brings up the menu after a
        // second of looper time.
        Constants.webViews.valueAt(1).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(find(web, "历史记录"));
        return startNext(web, HistoryActivity.class).get();
    }

    /**
     * Assumes the row at that position is bound, since findViewHolderForAdapterPosition returns
     * null otherwise.
     */
    private static View row(RecyclerView rv, int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i, R.id.title_tv)).getText() + "" + ((TextView) row(rv, i, R.id.url_tv)).getText());
        }
        return out;
    }
}
