/*
 * Shows one web page view, a tab, at a time inside webview_fl; each start of this screen adds a
 * new tab to the shared Constants.webViews and loads the "url" extra into it. showTab moves a tab
 * into this screen, rebinds its context, chrome client and long-press menu, and records it in
 * webView and mark. The menu actions, zoom controls, history result and back key then work on that
 * tab. Zoom, text size and home page values go to CacheUtils, so tabs shown later pick them up
 * too.
 */
package com.brivavio.wms_web.activity;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brivavio.wms_web.Constants;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.bean.HistoryUrlTableBean;
import com.brivavio.wms_web.room.HistoryUrlTableDao;
import com.brivavio.wms_web.room.MyRoomDataBase;
import com.brivavio.wms_web.utils.ArmsUtils;
import com.brivavio.wms_web.utils.CacheUtils;
import com.brivavio.wms_web.widget.MyFixedXWebview;
import com.brivavio.wms_web.xpopup.MyScreenLightPopupview;
import com.brivavio.wms_web.xpopup.MyZoomPopupview;
import com.brivavio.wms_web.xpopup.WebviewChoosePopupView;
import com.lxj.xpopup.XPopup;
import com.xw.repo.BubbleSeekBar;

/**
 * The browser. Every address it is started with opens in a new tab (Constants.webViews); a long
 * press on the page opens the menu: tabs, zoom, brightness, history, add to collections, home page.
 */
public class WebviewActivity extends BaseActivity {
    public static final String TAG = WebviewActivity.class.getSimpleName();
    /**
     * Request code for the history screen, matched again in onActivityResult.
     */
    private static final int HISTORY_CODE = 1;
    @BindView(R.id.webview_fl)
    FrameLayout webview_fl;
    /**
     * The shown tab and its mark in Constants.webViews.
     */
    private MyFixedXWebview webView;
    private int mark;
    private HistoryUrlTableDao historyDao;
    private MyZoomPopupview zoomPopupview;
    private MyScreenLightPopupview screenLightPopupview;
    private WebviewChoosePopupView choosePopupView;

    // Each page that finishes loading becomes a history row.
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A view that has no URL yet is skipped, since the history row is keyed by its URL.
            if (newProgress == 100 && view.getUrl() != null) {
                historyDao.insertItem(new HistoryUrlTableBean(view.getUrl(), view.getTitle(), view.getFavicon()));
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        historyDao = MyRoomDataBase.getInstance(this).historylistTableDao();
        int count = Constants.webViews.size();
        // SparseArray keeps its keys sorted, so keyAt(count - 1) is the highest mark and the new
        // mark is one past it. Example: live marks 0 and 3 give 4, and an empty map gives 0.
        int newMark = count == 0 ? 0 : Constants.webViews.keyAt(count - 1) + 1;
        // The tab outlives this screen, so its context is switched to the screen that shows it.
        MyFixedXWebview view = new MyFixedXWebview(new MutableContextWrapper(this));
        // The zoom switch loads a javascript: URL into the page, which needs JavaScript on.
        view.getSettings().setJavaScriptEnabled(true);
        Constants.webViews.put(newMark, view);
        // showTab runs before loadUrl, so the view is attached and has the chrome client that
        // records history when its first page finishes.
        showTab(view, newMark);
        view.loadUrl(getIntent().getStringExtra("url"));

        zoomPopupview = new MyZoomPopupview(this);
        zoomPopupview.setOnProgressChangedListener(new MyZoomPopupview.MyOnProgressChangedListener() {
            @Override
            public void reset() {
                CacheUtils.putInt("targetZoomPercent", 0);
                CacheUtils.putBoolean("closeAutoZoom", true);
                CacheUtils.putBoolean("fixedX", false);
                setTextZoom(100);
                webView.setFixedX(false);
                webView.zoomByJs(MyFixedXWebview.scale(0));
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only moves made by the user are stored and applied, so the bar being set from
                // code does not rewrite the stored zoom.
                if (fromUser) {
                    CacheUtils.putInt("targetZoomPercent", progress);
                    webView.zoomByJs(MyFixedXWebview.scale(progress));
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        zoomPopupview.setOnfixedXChangeListener(new MyZoomPopupview.OnfixedXChangeListener() {
            @Override
            public void isFixedX(boolean fixedX) {
                webView.setFixedX(fixedX);
            }

            @Override
            public void onTextSizeDown() {
                // Steps down by 10 percent with a floor of 10: for example 20 becomes 10, and 10
                // stays at 10. Stepping up has no ceiling.
                setTextZoom(Math.max(10, CacheUtils.getInt("textZoom", 100) - 10));
            }

            @Override
            public void onTextSizeUp() {
                setTextZoom(CacheUtils.getInt("textZoom", 100) + 10);
            }
        });
        // Auto zoom off gives the page back its own scaling; on applies the stored zoom.
        zoomPopupview.setOnZoomStateChangeListener(isCloseZoom -> {
            if (isCloseZoom) webView.loadUrl("javascript:" + webView.getAutoFixDevices2());
            else webView.zoomByJs(MyFixedXWebview.scale(CacheUtils.getInt("targetZoomPercent", 0)));
        });
        screenLightPopupview = new MyScreenLightPopupview(this);
        choosePopupView = new WebviewChoosePopupView(this);
        choosePopupView.setListener(new WebviewChoosePopupView.OnChooseWebviewListener() {
            @Override
            public void onChoose(MyFixedXWebview selectWebview, int mark) {
                showTab(selectWebview, mark);
            }

            @Override
            public void onDelete() {
                closeShownTab();
            }
        });
    }

    /**
     * Stores the size for later tabs but applies it only to the shown one; other tabs get it when
     * showTab shows them.
     */
    private void setTextZoom(int textZoom) {
        CacheUtils.putInt("textZoom", textZoom);
        webView.getSettings().setTextZoom(textZoom);
    }

    private void showTab(MyFixedXWebview view, int mark) {
        // The frame holds a single tab. A tab that still sits in another parent is detached first,
        // because a view can have only one parent.
        webview_fl.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        ((MutableContextWrapper) view.getContext()).setBaseContext(this);
        view.getSettings().setTextZoom(CacheUtils.getInt("textZoom", 100));
        // The client and the long-press listener are set again on each show, so history and the
        // menu reach this screen's DAO and popups, not those of the screen that made the tab.
        view.setWebChromeClient(chromeClient);
        view.setOnLongPressListener(this::showMenu);
        webview_fl.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView = view;
        this.mark = mark;
    }

    /**
     * Destroys the shown tab and shows the last one left, or closes the screen when none is.
     */
    private void closeShownTab() {
        // The tab leaves the map before the count is taken, so the last tab left is shown.
        // Example: closing mark 4 of marks 0, 2 and 4 shows mark 2.
        Constants.webViews.remove(mark);
        webview_fl.removeView(webView);
        // The view is removed from the layout before it is destroyed.
        webView.destroy();
        int count = Constants.webViews.size();
        if (count == 0) {
            // With no tab left the screen closes. The map is empty then, so the next start makes
            // mark 0.
            finish();
        } else {
            showTab(Constants.webViews.valueAt(count - 1), Constants.webViews.keyAt(count - 1));
        }
    }

    private void showMenu() {
        XPopup.Builder builder = new XPopup.Builder(this);
        // Positions follow the order of R.array.webview_menu: tabs, zoom, brightness, history, add
        // to collections, set home page. The array and these cases must stay in step.
        builder.asCenterList(getString(R.string.menu), getResources().getStringArray(R.array.webview_menu), (position, text) -> {
            switch (position) {
                case 0:
                    // The chooser is given the shown tab's mark before it opens.
                    choosePopupView.setCurMark(mark);
                    builder.asCustom(choosePopupView).show();
                    break;
                case 1:
                    // The bar opens at the stored zoom percent, or 0 when none has been stored.
                    zoomPopupview.setZoom(CacheUtils.getInt("targetZoomPercent", 0));
                    builder.asCustom(zoomPopupview).show();
                    break;
                case 2:
                    builder.asCustom(screenLightPopupview).show();
                    break;
                case 3:
                    startActivityForResult(new Intent(this, HistoryActivity.class), HISTORY_CODE);
                    break;
                case 4:
                    // Collections are keyed by a generated id, so adding the same page twice
                    // stores two rows.
                    MyRoomDataBase.getInstance(this).collectionsDao().insertItem(
                            new CollectionUrlTableBean(webView.getUrl(), webView.getTitle(), webView.getFavicon()));
                    ArmsUtils.makeToast(this, R.string.add_collection_success);
                    break;
                case 5:
                    CacheUtils.putString("WebHomeKey", webView.getUrl());
                    ArmsUtils.makeToast(this, R.string.set_home_success);
                    break;
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the history screen that carries data loads its "url", and it
        // loads into the tab shown now.
        if (requestCode == HISTORY_CODE && resultCode == RESULT_OK && data != null) {
            webView.loadUrl(data.getStringExtra("url"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the shown tab's own history and closes the screen only when there is
        // none. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) webView.goBack();
            else finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The tabs stay in Constants.webViews for the next browser screen.
        webview_fl.removeAllViews();
        // Each popup was made in initData for this screen, so it is destroyed along with the
        // screen.
        zoomPopupview.doDestroy();
        screenLightPopupview.doDestroy();
        choosePopupView.doDestroy();
        super.onDestroy();
    }
}
