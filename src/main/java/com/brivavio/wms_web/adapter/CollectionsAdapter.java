/*
 * Binds each saved-URL row to the collection_url_item layout, showing its title, URL and icon
 * bitmap.
 */
package com.brivavio.wms_web.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;

public class CollectionsAdapter extends BaseQuickAdapter<CollectionUrlTableBean, BaseViewHolder> {
    public CollectionsAdapter() {
        super(R.layout.collection_url_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionUrlTableBean item) {
        // Content and delete taps and content long presses are passed to the owning screen's
        // item-child listeners, which tell them apart by view id.
        helper.addOnClickListener(R.id.content,R.id.delete_tv);
        helper.addOnLongClickListener(R.id.content);
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.url_tv,item.getUrl());
        helper.setImageBitmap(R.id.icon_iv,item.getIcon());

    }
}
