/*
 * Pairs a MyFixedXWebview with an int mark in public fields; the no-argument constructor leaves
 * mark at 0 and webView null.
 */
package com.brivavio.wms_web.bean;

import com.brivavio.wms_web.widget.MyFixedXWebview;

public class WebviewBean {
    public int mark;
    public MyFixedXWebview webView;

    public WebviewBean() {
    }

    public WebviewBean(int mark, MyFixedXWebview webView) {
        this.mark = mark;
        this.webView = webView;
    }
}
