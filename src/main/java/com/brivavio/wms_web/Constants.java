package com.brivavio.wms_web;

import android.util.SparseArray;

import com.brivavio.wms_web.widget.MyFixedXWebview;

public class Constants {
    /**
     * The browser's tabs: each page view under its mark. They outlive the browser screen.
     */
    public static SparseArray<MyFixedXWebview> webViews = new SparseArray<>();
}
