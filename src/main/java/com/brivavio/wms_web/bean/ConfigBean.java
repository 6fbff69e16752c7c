/*
 * Plain settings holder covering the home and address strings, link history, zoom values kept as
 * strings, screen brightness, the whitelist switch and password, and the collection and whitelist
 * rows. Some getters normalise empty values: the address and home getters return "" for null or
 * empty, while link history and password return null. Those fields are read only through their
 * getters, so callers never see a mix of null and "". The other strings and both lists are
 * returned exactly as stored.
 */
package com.brivavio.wms_web.bean;

import android.text.TextUtils;

import java.util.List;

public class ConfigBean {
    private String mWmsaddrKey;
    private String linkHistory;
    private String WebHomeKey;
    private String textZoom;
    private String minZoom;
    private String maxZoom;
    private String targetZoom;
    private boolean fixedX;
    private boolean isSystemLight;
    private String ScreenLightProgress;
    /**
     * Named the same as the CacheUtils key that WhiteListActivity uses for its switch.
     */
    private boolean WHITELISTKEY;
    private String WHITELISTPASSWORD;
    private List<CollectionUrlTableBean> collections;
    private List<WhitelistTableBean> whiteList;

    public String getmWmsaddrKey() {
        // An absent or empty address is turned into "", so callers can use the result without a
        // null check.
        return TextUtils.isEmpty(mWmsaddrKey)?"":mWmsaddrKey;
    }

    public void setmWmsaddrKey(String mWmsaddrKey) {
        this.mWmsaddrKey = mWmsaddrKey;
    }

    public String getLinkHistory() {
        // An empty string is turned into null, so callers only need a null check to tell that
        // there is no history.
        return TextUtils.isEmpty(linkHistory)?null:linkHistory;
    }

    public void setLinkHistory(String linkHistory) {
        this.linkHistory = linkHistory;
    }

    public String getWebHomeKey() {
        return TextUtils.isEmpty(WebHomeKey)?"":WebHomeKey;
    }

    public void setWebHomeKey(String webHomeKey) {
        WebHomeKey = webHomeKey;
    }

    public String getTextZoom() {
        return textZoom;
    }

    public void setTextZoom(String textZoom) {
        this.textZoom = textZoom;
    }

    public String getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(String minZoom) {
        this.minZoom = minZoom;
    }

    public String getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(String maxZoom) {
        this.maxZoom = maxZoom;
    }

    public String getTargetZoom() {
        return targetZoom;
    }

    public void setTargetZoom(String targetZoom) {
        this.targetZoom = targetZoom;
    }

    public boolean isFixedX() {
        return fixedX;
    }

    public void setFixedX(boolean fixedX) {
        this.fixedX = fixedX;
    }

    public boolean isSystemLight() {
        return isSystemLight;
    }

    public void setSystemLight(boolean systemLight) {
        isSystemLight = systemLight;
    }

    public int getScreenLightProgress() {
        // An empty or null value gives -1, and anything else is parsed, so "80" gives 80; text
        // that is not a number throws NumberFormatException.
        return TextUtils.isEmpty(ScreenLightProgress)?-1:Integer.parseInt(ScreenLightProgress);
    }

    public void setScreenLightProgress(String screenLightProgress) {
        ScreenLightProgress = screenLightProgress;
    }

    public boolean isWHITELISTKEY() {
        return WHITELISTKEY;
    }

    public void setWHITELISTKEY(boolean WHITELISTKEY) {
        this.WHITELISTKEY = WHITELISTKEY;
    }

    public String getWHITELISTPASSWORD() {
        // An empty password is turned into null, so a null check alone tells whether a password is
        // set.
        return TextUtils.isEmpty(WHITELISTPASSWORD)?null:WHITELISTPASSWORD;
    }

    public void setWHITELISTPASSWORD(String WHITELISTPASSWORD) {
        this.WHITELISTPASSWORD = WHITELISTPASSWORD;
    }

    public List<CollectionUrlTableBean> getCollections() {
        return collections;
    }

    public void setCollections(List<CollectionUrlTableBean> collections) {
        this.collections = collections;
    }

    public List<WhitelistTableBean> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<WhitelistTableBean> whiteList) {
        this.whiteList = whiteList;
    }
}
