/*
 * Moves app settings between the CacheUtils key-value store, the collection and whitelist tables,
 * and a JSON file at a content Uri, with Gson and ConfigBean as the file format. Export reads each
 * cached key into a ConfigBean, attaches the lists it is given, serializes the bean and writes it
 * through the ContentResolver. Import reads and parses the file, writes the same keys back,
 * inserts the list rows through the DAOs and then recreates the activity. A round trip works only
 * while both methods use the same key names and string forms, and each method reports its outcome
 * with a toast.
 */
package com.brivavio.wms_web.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.bean.ConfigBean;
import com.brivavio.wms_web.bean.WhitelistTableBean;
import com.brivavio.wms_web.room.CollectionUrlTableDao;
import com.brivavio.wms_web.room.WhitelistTableDao;

import java.io.OutputStream;
import java.util.List;

public class ConfigImportExportUtil {

    private static final String TAG = ConfigImportExportUtil.class.getSimpleName();

    /**
     * 导入app配置信息：wms连接地址、textZoom、screenLight配置、收藏夹、白名单等
     *
     * @param uri                配置文件Uri
     * @param context            需为AppCompatActivity，导入完成后重建
     * @param collectionTableDao 收藏夹Dao
     * @param whitelistTableDao  白名单Dao
     */
    public static void importConfig(Uri uri, Context context, CollectionUrlTableDao collectionTableDao, WhitelistTableDao whitelistTableDao) {
        try {
            String configString = FileIOUtils.readFile2String(uri, context);
            // TextUtils.isEmpty covers both null and "", so unreadable or empty content stops here
            // with the config_null toast and nothing is written.
            if (TextUtils.isEmpty(configString)) {
                ArmsUtils.makeToast(context, R.string.config_null);
                return;
            }
            // A JSON literal null gives a null bean: nothing is stored, but the done toast and the
            // recreate below still run.
            ConfigBean configBean = new Gson().fromJson(configString, ConfigBean.class);
            if (configBean != null) {
                //wms连接地址
                CacheUtils.putString("wms_addr", configBean.getmWmsaddrKey());
                //地址栏历史记录
                CacheUtils.putString("linkHistory", configBean.getLinkHistory());
                //默认首页
                CacheUtils.putString("WebHomeKey", configBean.getWebHomeKey());
                //textZoom
                if (!TextUtils.isEmpty(configBean.getTextZoom())) {
                    // parseInt throws on text such as "1.5" or "abc"; the catch below then shows
                    // import_error, and any keys already written above stay stored.
                    CacheUtils.putInt("textZoom", Integer.parseInt(configBean.getTextZoom()));
                }
                //zoom百分比下限
                if (!TextUtils.isEmpty(configBean.getMinZoom())) {
                    // Accepts the text export writes for floats, for example "0.5" from 0.5f.
                    CacheUtils.putFloat("minZoom", Float.parseFloat(configBean.getMinZoom()));
                }
                //zoom百分比上限
                if (!TextUtils.isEmpty(configBean.getMaxZoom())) {
                    CacheUtils.putFloat("maxZoom", Float.parseFloat(configBean.getMaxZoom()));
                }
                //Zoom目标百分比
                if (!TextUtils.isEmpty(configBean.getTargetZoom())) {
                    CacheUtils.putInt("targetZoomPercent", Integer.parseInt(configBean.getTargetZoom()));
                }
                //viewport是否兼容x轴范围
                CacheUtils.putBoolean("fixedX", configBean.isFixedX());
                //系统背光
                CacheUtils.putBoolean("isSystemLight", configBean.isSystemLight());
                //screenLight配置
                CacheUtils.putInt("ScreenLightProgress", configBean.getScreenLightProgress());
                //WHITELISTKEY
                CacheUtils.putBoolean("WHITELISTKEY", configBean.isWHITELISTKEY());
                //WHITELISTPASSWORD
                CacheUtils.putString("WHITELISTPASSWORD", configBean.getWHITELISTPASSWORD());

                //收藏夹
                List<CollectionUrlTableBean> collections = configBean.getCollections();
                // Each row is rebuilt from url and title only, with null as the third constructor
                // argument, so any other field of the imported row is not passed on.
                if (collections != null && collections.size() > 0) {
                    for (CollectionUrlTableBean bean : collections) {
                        collectionTableDao.insertItem(new CollectionUrlTableBean(bean.getUrl(), bean.getTitle(), null));
                    }
                }

                //白名单
                List<WhitelistTableBean> whiteList = configBean.getWhiteList();
                if (whiteList != null && whiteList.size() > 0) {
                    for (WhitelistTableBean bean : whiteList) {
                        whitelistTableDao.insertItem(new WhitelistTableBean(bean.getUrl(),bean.getTitle()));
                    }
                }
            }
            // The cast needs an AppCompatActivity; any other Context throws ClassCastException
            // after this toast, so the user then also sees import_error.
            ArmsUtils.makeToast(context, R.string.import_done);
            ((AppCompatActivity) context).recreate();
        } catch (Exception e) {
            // Any failure in reading, parsing, number conversion or inserting lands here, and
            // writes already made are not rolled back.
            e.printStackTrace();
            ArmsUtils.makeToast(context, R.string.import_error);
        }
    }

    /**
     * 导出app配置信息到指定文件中：wms连接地址、textZoom、screenLight配置、收藏夹、白名单等
     *
     * @param uri         导出文件Uri
     * @param context     上下文
     * @param collections 收藏夹
     * @param whiteList   白名单
     */
    public static void exportConfig(Uri uri, Context context, List<CollectionUrlTableBean> collections, List<WhitelistTableBean> whiteList) {
        ConfigBean configBean = new ConfigBean();
        //wms连接地址
        configBean.setmWmsaddrKey(CacheUtils.getString("wms_addr", ""));
        //地址栏历史记录
        configBean.setLinkHistory(CacheUtils.getString("linkHistory",""));
        //默认首页
        configBean.setWebHomeKey(CacheUtils.getString("WebHomeKey", ""));
        //TextZoom
        if (CacheUtils.hasKey("textZoom")) {
            // Concatenating with "" gives decimal text, for example 120 becomes "120", which
            // import reads back with parseInt.
            configBean.setTextZoom(CacheUtils.getInt("textZoom", 0) + "");
        }
        //zoom百分比下限
        if (CacheUtils.hasKey("minZoom")) {
            configBean.setMinZoom(CacheUtils.getFloat("minZoom", 0f) + "");
        }
        //zoom百分比上限
        if (CacheUtils.hasKey("maxZoom")) {
            configBean.setMaxZoom(CacheUtils.getFloat("maxZoom", 0f) + "");
        }
        //Zoom目标百分比
        if (CacheUtils.hasKey("targetZoomPercent")) {
            configBean.setTargetZoom(CacheUtils.getInt("targetZoomPercent", 0) + "");
        }
        //viewport是否兼容x轴范围
        configBean.setFixedX(CacheUtils.getBoolean("fixedX", false));
        //系统背光
        configBean.setSystemLight(CacheUtils.getBoolean("isSystemLight", false));
        //screenLight配置
        configBean.setScreenLightProgress(CacheUtils.getInt("ScreenLightProgress", -1) + "");
        //WHITELISTKEY
        configBean.setWHITELISTKEY(CacheUtils.getBoolean("WHITELISTKEY", false));
        //WHITELISTPASSWORD
        configBean.setWHITELISTPASSWORD(CacheUtils.getString("WHITELISTPASSWORD", ""));
        //收藏夹
        if (collections != null && collections.size() > 0) {
            // Null or empty lists are not set on the bean; import skips null or empty lists in the
            // same way.
            configBean.setCollections(collections);
        }
        //白名单
        if (whiteList != null && whiteList.size() > 0) {
            configBean.setWhiteList(whiteList);
        }

        try {
            Gson gson = new Gson();
            String config = gson.toJson(configBean);
            //通过ContentResolver写入指定Uri，写入失败时也关闭输出流
            try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                // String.getBytes() uses the platform default charset.
                os.write(config.getBytes());
                os.flush();
            }
            // Reached only after the write, flush and close of the stream all finished without an
            // exception.
            ArmsUtils.makeToast(context, R.string.export_success);
        } catch (Exception e) {
            e.printStackTrace();
            ArmsUtils.makeToast(context, R.string.export_failed);
        }
    }
}
