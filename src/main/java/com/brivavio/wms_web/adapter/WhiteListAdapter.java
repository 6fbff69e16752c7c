/*
 * Binds whitelist rows to the whitelist_item layout, showing only title and URL, with no icon.
 */
package com.brivavio.wms_web.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.WhitelistTableBean;

public class WhiteListAdapter extends BaseQuickAdapter<WhitelistTableBean, BaseViewHolder> {
    public WhiteListAdapter() {
        super(R.layout.whitelist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhitelistTableBean item) {

        // WhiteListActivity handles these by id: a tap on delete_tv deletes the row, and a long
        // press on content opens the edit popup.
        helper.addOnClickListener(R.id.content,R.id.delete_tv);
        helper.addOnLongClickListener(R.id.content);
        helper.setText(R.id.title_tv,item.getTitle());
        helper.setText(R.id.url_tv,item.getUrl());
    }
}
