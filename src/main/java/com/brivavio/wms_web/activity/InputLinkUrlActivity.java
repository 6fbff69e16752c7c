/*
 * Login-style launcher where the user types a web address that is normalized, optionally checked
 * against a whitelist, opened in WebviewActivity and stored as the last address and in a
 * recent-history list in CacheUtils. Startup requests permissions, and on success a Handler polls
 * for the device serial; checkSn then compares a cached code with one derived from that serial and
 * calls initCertificationResult. That method picks activated, trial or locked, enables or disables
 * the buttons and sets certificationState, which later gates auto-opening of URLs. Password popups
 * guard the whitelist screen and a config import/export menu, whose system document pickers report
 * back through onActivityResult.
 */
package com.brivavio.wms_web.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.bean.WhitelistTableBean;
import com.brivavio.wms_web.room.CollectionUrlTableDao;
import com.brivavio.wms_web.room.MyRoomDataBase;
import com.brivavio.wms_web.room.WhitelistTableDao;
import com.brivavio.wms_web.utils.ArmsUtils;
import com.brivavio.wms_web.utils.AuthorizationCodeUtil;
import com.brivavio.wms_web.utils.CacheUtils;
import com.brivavio.wms_web.utils.ConfigImportExportUtil;
import com.brivavio.wms_web.utils.KeyBoardUtils;
import com.brivavio.wms_web.utils.ProbationUtils;
import com.brivavio.wms_web.utils.StringUtil;
import com.brivavio.wms_web.xpopup.MyPasswordPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

public class InputLinkUrlActivity extends BaseActivity {
    private static final String TAG = InputLinkUrlActivity.class.getSimpleName();
    @BindView(R.id.et_wms_addr)
    EditText wms_addr;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.active_state_tv)
    TextView active_state_tv;
    @BindView(R.id.device_sn_tv)
    TextView device_sn_tv;
    @BindView(R.id.WVButton_Id)
    Button WVButton_Id;
    @BindView(R.id.bt_collection)
    Button bt_collection;
    @BindView(R.id.bt_home)
    Button bt_home;
    @BindView(R.id.whitelist_btn)
    Button whitelist_btn;
    @BindView(R.id.config_btn)
    Button config_btn;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    @BindView(R.id.probation_notify_tv)
    TextView probation_notify_tv;
    private RxPermissions rxPermissions;
    private MyPasswordPopupView certifyPasswordPopupView;
    private MyPasswordPopupView certifyPasswordConfigPopupView;
    XPopup.Builder builder;//弹窗
    private MyPasswordPopupView forgetPasswordPopupView;
    private MyPasswordPopupView addPasswordPopupView;
    private MyPasswordPopupView addPasswordConfigPopupView;
    private WhitelistTableDao whitelistTableDao;
    private CollectionUrlTableDao dao;
    MyRoomDataBase myRoomDataBase;
    /**
     * Set only by initCertificationResult; true when activated or when trial days remain, and read
     * by checkSn and onActivityResult before opening a URL automatically.
     */
    private boolean certificationState;//激活状态  true为已授权或在试用期内，false 为未授权；
    /**
     * Request codes for the import and export pickers; both differ from 0, which onActivityResult
     * reserves for the collection list.
     */
    private int FILE_SELECTOR_CODE = 10000;
    private int DIR_SELECTOR_CODE = 20000;

    /**
     * Shared by the history popup and link(); it is reloaded from the "linkHistory" cache entry
     * each time, so the cache, not this field, holds the real list.
     */
    private List<String> historyList;
    /**
     * Marker put in front of the entry equal to the cached "WebHomeKey" address in the popup
     * lists, and stripped again when an entry is picked.
     */
    String homeEmoji = "\uD83C\uDFE0 ";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_input_link_url;
    }

    @Override
    protected void initData() {
        // Pins whatever orientation the screen has right now, so the device cannot rotate this
        // screen afterwards.
        if (ScreenUtils.isLandscape()) {
            //横屏
            ScreenUtils.setLandscape(this);
        } else {
            //竖屏
            ScreenUtils.setPortrait(this);
        }
        myRoomDataBase = MyRoomDataBase.getInstance(this);
        dao = myRoomDataBase.collectionsDao();
        whitelistTableDao = myRoomDataBase.whitelistDao();

        builder = new XPopup.Builder(this);
        tv_version.setText(getString(R.string.corp_name, "2.4.9"));

        rxPermissions = new RxPermissions(this);
        // Serial polling starts only when all three permissions are granted.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            handler.sendEmptyMessage(0);
                            initCertificationResult(true, 0);//暂时
                        } else {//权限申请失败
                            initCertificationResult(false, 0);
                            initCertificationResult(true, 0);//暂时
                        }
                    }
                });

        // The two popups built with 1 are shown only when no password is cached; their success
        // callbacks lead to the same places as the two built with 0, the whitelist screen or the
        // import/export menu.
        addPasswordPopupView = new MyPasswordPopupView(this, 1);
        addPasswordPopupView.setOnCertifyPasswordListener(new MyPasswordPopupView.OnCertifyPasswordListener() {
            @Override
            public void callback(boolean state) {
                if (state) {
                    startActivity(new Intent(InputLinkUrlActivity.this, WhiteListActivity.class));
                }
            }

            @Override
            public void onForget() {

            }
        });

        addPasswordConfigPopupView = new MyPasswordPopupView(this, 1);
        addPasswordConfigPopupView.setOnCertifyPasswordListener(new MyPasswordPopupView.OnCertifyPasswordListener() {
            @Override
            public void callback(boolean state) {
                if (state) {
                    importExportDialog();
                }
            }

            @Override
            public void onForget() {

            }
        });
        // Opened from the onForget callbacks of both verifying popups; it receives the shared
        // RxPermissions instance.
        forgetPasswordPopupView = new MyPasswordPopupView(this, 2);
        forgetPasswordPopupView.setRxPermissions(rxPermissions);

        certifyPasswordPopupView = new MyPasswordPopupView(this, 0);
        certifyPasswordPopupView.setOnCertifyPasswordListener(new MyPasswordPopupView.OnCertifyPasswordListener() {
            @Override
            public void callback(boolean state) {
                if (state) {
                    startActivity(new Intent(InputLinkUrlActivity.this, WhiteListActivity.class));
                }
            }

            @Override
            public void onForget() {
                builder.asCustom(forgetPasswordPopupView).show();
            }
        });
        certifyPasswordConfigPopupView = new MyPasswordPopupView(this, 0);
        certifyPasswordConfigPopupView.setOnCertifyPasswordListener(new MyPasswordPopupView.OnCertifyPasswordListener() {
            @Override
            public void callback(boolean state) {
                if (state){
                    importExportDialog();
                }
            }

            @Override
            public void onForget() {
                builder.asCustom(forgetPasswordPopupView).show();
            }
        });
    }

    /**
     * Runs once a non-blank serial is known; cached status is checked first so certificationState
     * is settled before the last address is reopened.
     */
    private void checkSn(String sn) {

        ProbationUtils.init();
        device_sn_tv.setText(sn);
        // 从 SharedPreferences 读取MD5加密存储的信息判断是否是已经激活的
        String MD5Content = CacheUtils.getString("MD5ContentKey", "");
        // A cached code that does not match the current serial, for example after the cache was
        // copied from another device, falls back to the trial check just like a missing code.
        if (StringUtil.isNotBlank(MD5Content)) {
            // 拿手机当前序列号生成授权码与从sp缓存中拿到的授权码做比较
            if (MD5Content.equalsIgnoreCase(AuthorizationCodeUtil.getCodeBySn(sn))) {
                initCertificationResult(true, 0);
            } else {
                //试用期限校验
                initCertificationResult(false, ProbationUtils.getProbationTime(30));
            }
        } else {
            //未激活时默认开启试用模式
            initCertificationResult(false, ProbationUtils.getProbationTime(30));
        }
        String lastUrl = CacheUtils.getString("wms_addr", "");
        // Auto-opens the last address only when usable; callOnClick goes through the ButterKnife
        // handler onViewClicked, which calls link().
        if (certificationState && StringUtil.isNotBlank(lastUrl)) {
            wms_addr.setText(lastUrl);
            WVButton_Id.callOnClick();
        }
        wms_addr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the hardware Enter key; IME_ACTION_GO is the soft keyboard's Go
                // button.
                if (actionId == EditorInfo.IME_NULL //单行输入框处理键盘上回车键、前往键
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    link();
                }
                return false; //返回false表需要执行其他操作(比如隐藏键盘)，返回true表示拦截其它操作
            }

        });
        //点击链接方式2
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                link();
            }
        });
    }

    /**
     * Holds its own sn and count across messages, so each retry resumes where the last one stopped
     * instead of starting over.
     */
    private final Handler handler = new Handler() {
        String sn = "";
        int count = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A delayed retry can arrive after the screen has closed, so it must not touch the
            // views.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Once a serial is found it is kept and never read again.
            if (StringUtil.isBlank(sn)) {
                sn = AuthorizationCodeUtil.getSerial();
                count++;
            }

            if (StringUtil.isNotBlank(sn)) {
                checkSn(sn);
            } else {
                // Trace: the first message reads the serial with count 1; each blank read below 30
                // schedules another try one second later, so after 30 blank reads the confirm
                // dialog appears and polling stops.
                if (count < 30) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                    ToastUtils.showShort("正在获取设备号，请稍等");
                } else {//无法获取设备号的设备需要在指定终端上运行，否则无法使用
                    new XPopup.Builder(InputLinkUrlActivity.this).asConfirm(getString(R.string.notify), "请在远川终端上运行本软件！", null).hideCancelBtn().show();
                }
            }
        }
    };

    /**
     * One handler for all bound buttons; the switch dispatches on the view id.
     */
    @OnClick({R.id.WVButton_Id, R.id.active_state_tv, R.id.bt_collection, R.id.bt_home, R.id.config_btn, R.id.more_iv, R.id.whitelist_btn, R.id.button2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.WVButton_Id:
                link();
                break;
            case R.id.active_state_tv:
                //激活码输入
                if (StringUtil.isBlank(AuthorizationCodeUtil.getSerial())) {
                    new XPopup.Builder(this).asConfirm(getString(R.string.notify), "请在远川终端上运行本软件！", null).hideCancelBtn().show();
                    return;
                }

                // Activated state is stored on the view itself, so an activated device gets no
                // input dialog.
                if (!active_state_tv.isActivated()) {
                    builder
                            .asInputConfirm(
                                    getString(R.string.active_device),
                                    getString(R.string.active_code_notify),
                                    text -> {
                                        if (text != null && device_sn_tv.length() > 0) {
                                            String code = AuthorizationCodeUtil.getCodeBySn(device_sn_tv.getText().toString());
                                            // The entry is stripped of everything but letters and
                                            // digits and compared ignoring case, so "ab12-cd34"
                                            // matches a code of "AB12CD34"; on a match the code is
                                            // cached under the key checkSn reads next launch.
                                            if (text.replaceAll("[^0-9A-Za-z]", "").equalsIgnoreCase(code)) {
                                                initCertificationResult(true, 0);
                                                CacheUtils.putString("MD5ContentKey", code);
                                            } else {
                                                // On a wrong code the trial state is recomputed when
                                                // storage access is granted, otherwise the screen is
                                                // locked with zero days; the error toast is shown at
                                                // once, before the permission result arrives.
                                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) throws Exception {
                                                                if (aBoolean) {
                                                                    initCertificationResult(false, ProbationUtils.getProbationTime(30));
                                                                } else {
                                                                    initCertificationResult(false, 0);
                                                                }
                                                            }
                                                        });
                                                ArmsUtils.makeToast(this, R.string.certify_error);
                                            }
                                        }
                                    }

                            )
                            .show();
                }

                break;
            case R.id.bt_collection://打开收藏列表
                startActivityForResult(new Intent(this, CollectionUrlsActivity.class), 0);
                break;
            case R.id.bt_home:
                // Home address is a cached entry; when set it is put in the field and opened right
                // away.
                String mIpaddr = CacheUtils.getString("WebHomeKey", "");
                if (StringUtil.isBlank(mIpaddr)) {
                    ArmsUtils.makeToast(this, R.string.notfind_webhome);
                } else {
                    wms_addr.setText(mIpaddr);
                    link();
                }
                break;
            case R.id.whitelist_btn:
                // An empty cached password means none was set yet, so the user is asked to create
                // one instead of entering one.
                if (StringUtil.isBlank(CacheUtils.getString("WHITELISTPASSWORD", ""))) {
                    builder.asConfirm("", getString(R.string.not_find_password_notify), () -> {
                        builder.asCustom(addPasswordPopupView).show();
                    }).show();
                } else {
                    builder.asCustom(certifyPasswordPopupView).show();
                }
                break;
            case R.id.config_btn:
                if (StringUtil.isBlank(CacheUtils.getString("WHITELISTPASSWORD", ""))) {
                    builder.asConfirm("", getString(R.string.not_find_password_config_notify), () -> {
                        builder.asCustom(addPasswordConfigPopupView).show();
                    }).show();
                } else {
                    builder.asCustom(certifyPasswordConfigPopupView).show();
                }

                break;
            case R.id.more_iv:
                // With the whitelist on, the popup lists whitelist entries instead of history;
                // picking one only fills the field and does not navigate, and the early return
                // skips the history branch.
                if (CacheUtils.getBoolean("WHITELISTKEY", false)) {//是否启用白名单
                    List<WhitelistTableBean> whiteList = whitelistTableDao.getAll();
                    if (whiteList != null) {
                        List<String> list = new ArrayList<>();
                        for (WhitelistTableBean whitelistTableBean : whiteList) {
                            Boolean isHomeWeb = whitelistTableBean.getUrl().equals(CacheUtils.getString("WebHomeKey", null));
                            String url = isHomeWeb ? homeEmoji + whitelistTableBean.getUrl() : whitelistTableBean.getUrl();
                            list.add(url);
                        }
                        builder.isRequestFocus(false).hasShadowBg(false).atView(more_iv).asAttachList(list.toArray(new String[0]), null, (position, text) -> {
                            wms_addr.setText(text.startsWith(homeEmoji) ? text.replace(homeEmoji, "") : text);
                        }).show();
                    }
                    return;
                }

                // link() appends newest last, so the list is reversed to show the most recent
                // first; for [a, b, c] the popup shows c, b, a.
                historyList = new Gson().fromJson(CacheUtils.getString("linkHistory", null), new TypeToken<List<String>>() {
                }.getType());
                if (historyList != null && historyList.size() > 0) {
                    // 最近访问的地址显示在前
                    Collections.reverse(historyList);
                    List<String> list = new ArrayList<>();
                    for (String s : historyList) {
                        Boolean isHomeWeb = s.equals(CacheUtils.getString("WebHomeKey", null));
                        String url = isHomeWeb ? homeEmoji + s : s;
                        list.add(url);
                    }
                    //弹窗暂无多选，因此添加首条目用于清空历史记录
                    list.add(0, getString(R.string.clear_all_history));
                    builder.isRequestFocus(false).hasShadowBg(false).atView(more_iv).asAttachList(list.toArray(new String[0]), null, (position, text) -> {
                        if (position == 0) {
                            builder.hasShadowBg(false).asConfirm(getString(R.string.notify), getString(R.string.is_clear_all_history), () -> {
                                // Clearing also blanks "wms_addr", so checkSn will not reopen an
                                // address on the next launch.
                                historyList = new ArrayList<>();
                                CacheUtils.putString("linkHistory", JSON.toJSONString(historyList));
                                CacheUtils.putString("wms_addr", "");
                            }).show();
                        } else {
                            wms_addr.setText(text.startsWith(homeEmoji) ? text.replace(homeEmoji, "") : text);
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the field text into a URL, enforces the whitelist, opens the web view and records the
     * address.
     */
    private void link() {
        if (wms_addr.length() == 0) {
            return;
        }
        String mIpaddr = wms_addr.getText().toString().trim();
        String lowerAddr = mIpaddr.toLowerCase(Locale.ROOT);
        if ((!lowerAddr.contains("https://")) && (!lowerAddr.contains("http://"))) {
            mIpaddr = "http://" + mIpaddr;
        }
        LogUtils.e("链接ip:" + mIpaddr);

        if (!URLUtil.isValidUrl(mIpaddr)) {
            ArmsUtils.makeToast(InputLinkUrlActivity.this, R.string.error_url);
            return;
        }
        Boolean whitelistSwitch = CacheUtils.getBoolean("WHITELISTKEY", false);
        if (whitelistSwitch) {//是否启用白名单
            WhitelistTableBean whiteList = whitelistTableDao.findByUrl(mIpaddr);
            if (whiteList == null) {
                ArmsUtils.makeToast(InputLinkUrlActivity.this, R.string.notfind_in_whitelist);
                return;
            }
        }
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", mIpaddr);
        startActivity(intent);

        // Saved only after the web view is started, so invalid or blocked addresses never reach
        // the last address or the history.
        CacheUtils.putString("wms_addr", mIpaddr);
        historyList = JSON.parseArray(CacheUtils.getString("linkHistory", null), String.class);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Remove then add moves a repeat to the end without duplicating it: [a, b, c] opening a
        // gives [b, c, a].
        historyList.remove(mIpaddr);
        historyList.add(mIpaddr);
        CacheUtils.putString("linkHistory", JSON.toJSONString(historyList));
    }

    /**
     * Overridden so that a single back press or finish call only shows a toast; the app exits only
     * when isDoubleClickExit returns true, and super.finish is not called here.
     */
    @Override
    public void finish() {
        if (isDoubleClickExit()) {
            appExit();
        } else
            ArmsUtils.makeToast(InputLinkUrlActivity.this, getString(R.string.double_click_exit));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the collection list; the chosen URL is opened only when the device is
        // activated or still in trial.
        if (data != null && requestCode == 0 && resultCode == RESULT_OK) {
            if (certificationState) {
                wms_addr.setText(data.getStringExtra("url"));
                WVButton_Id.callOnClick();
            }
        }
        if (requestCode == FILE_SELECTOR_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) return;
            Log.i(TAG, "onActivityResult: 文件路径：" + uri.getPath());
            // The picked text file is handed to the importer together with both DAOs.
            ConfigImportExportUtil.importConfig(uri, this, dao, whitelistTableDao);
        } else if (requestCode == DIR_SELECTOR_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) return;
            Log.i(TAG, "onActivityResult: 文件路径：" + uri.getPath());
            // All rows from both tables are read and written to the document the user just
            // created.
            List<CollectionUrlTableBean> collectionsData = dao.getAll();
            List<WhitelistTableBean> whiteListData = whitelistTableDao.getAll();
            ConfigImportExportUtil.exportConfig(uri, this, collectionsData, whiteListData);
        }
    }

    /**
     * 激活结果
     *
     * @param result       是否已激活
     * @param probationDay 剩余试用天数
     */
    private void initCertificationResult(boolean result, long probationDay) {
        // Three states: activated (true, any days), trial (false, days above 0) and locked (false,
        // 0). A call with (false, 5) shows the failed label, keeps every button enabled and shows
        // the trial notice with "5".
        if (result) {
            active_state_tv.setText(R.string.active_state_success);
            active_state_tv.setActivated(true);
            bt_home.setEnabled(true);
            bt_collection.setEnabled(true);
            WVButton_Id.setEnabled(true);
            whitelist_btn.setEnabled(true);
            config_btn.setEnabled(true);
            probation_notify_tv.setVisibility(View.GONE);
        } else {
            active_state_tv.setText(R.string.active_state_failed);
            active_state_tv.setActivated(false);
            if (probationDay > 0) {
                bt_home.setEnabled(true);
                bt_collection.setEnabled(true);
                WVButton_Id.setEnabled(true);
                whitelist_btn.setEnabled(true);
                config_btn.setEnabled(true);
                probation_notify_tv.setVisibility(View.VISIBLE);
                probation_notify_tv.setText(getString(R.string.probation_notify, String.valueOf(probationDay)));
            } else {
                bt_home.setEnabled(false);
                bt_collection.setEnabled(false);
                WVButton_Id.setEnabled(false);
                whitelist_btn.setEnabled(false);
                config_btn.setEnabled(false);
                probation_notify_tv.setVisibility(View.GONE);
            }
        }
        // Trial counts as usable, so (false, 5) sets true and (false, 0) sets false.
        certificationState = result || probationDay > 0;
    }

    /**
     * Reached only after a password popup succeeds; the keyboard is hidden first, then position 0
     * imports and position 1 exports.
     */
    private void importExportDialog() {
        KeyBoardUtils.hintKeyBoard(this);
        new XPopup.Builder(this).asCenterList(getString(R.string.config_select_title), new String[]{getString(R.string.config_import), getString(R.string.config_export)},
                (position, text) -> {
                    Log.i(TAG, "onSelect: position = " + position);
                    if (position == 0) {
                        openFileSelector();
                    } else if (position == 1) {
                        openFolderSelector();
                    }
                }
        ).show();
    }

    /**
     * Result comes back in onActivityResult under FILE_SELECTOR_CODE and is imported.
     */
    private void openFileSelector() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("text/plain");
        startActivityForResult(intent, FILE_SELECTOR_CODE);
    }

    /**
     * Despite the name it creates a new text document, suggested name "config.txt"; the returned
     * URI is that file, which the export then writes to.
     */
    private void openFolderSelector() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, "config.txt");
        startActivityForResult(intent, DIR_SELECTOR_CODE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup only when the screen is really closing, not on an ordinary stop; removing all
        // handler messages also cancels any pending serial retry.
        if (isDestroyed() || isFinishing()) {
            if (forgetPasswordPopupView != null) {
                forgetPasswordPopupView.doDestroy();
            }
            if (certifyPasswordPopupView != null) {
                certifyPasswordPopupView.doDestroy();
            }
            handler.removeCallbacksAndMessages(null);
        }
    }
}
