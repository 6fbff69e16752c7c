/*
 * Binds history rows to the same collection_url_item layout used for collections, filling the
 * title, URL and icon bitmap.
 */
package com.brivavio.wms_web.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.HistoryUrlTableBean;

public class HistoryAdapter extends BaseQuickAdapter<HistoryUrlTableBean, BaseViewHolder> {
    public HistoryAdapter() {
        super(R.layout.collection_url_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryUrlTableBean item) {
        // As with collections, content and delete taps and content long presses go to the screen's
        // item-child listeners, which pick the action by view id.
        helper.addOnClickListener(R.id.content,R.id.delete_tv);
        helper.addOnLongClickListener(R.id.content);
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.url_tv,item.getUrl());
        helper.setImageBitmap(R.id.icon_iv,item.getIcon());

    }
}
