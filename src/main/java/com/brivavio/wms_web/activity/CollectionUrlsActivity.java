/*
 * Shows the saved collections in a list read from Room on the main thread. Tapping a row's content
 * ends the screen with that row's URL as the result. Tapping its delete control removes the row
 * from both the table and the list, and the screen stays open.
 */
package com.brivavio.wms_web.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivavio.wms_web.R;
import com.brivavio.wms_web.adapter.CollectionsAdapter;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.room.CollectionUrlTableDao;
import com.brivavio.wms_web.room.MyRoomDataBase;

/**
 * Lists the collections. Tapping a row returns its URL as RESULT_OK with the "url" extra.
 */
public class CollectionUrlsActivity extends BaseActivity {
    @BindView(R.id.collection_rv)
    RecyclerView collection_rv;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_collection_urls;
    }

    @Override
    protected void initData() {
        CollectionUrlTableDao dao = MyRoomDataBase.getInstance(this).collectionsDao();
        CollectionsAdapter adapter = new CollectionsAdapter();
        // Child clicks carry the tapped view's id. The row is deleted from the table before it is
        // removed from the adapter, so the shown list matches the table.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            CollectionUrlTableBean bean = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.content:
                    setResult(RESULT_OK, new Intent().putExtra("url", bean.getUrl()));
                    finish();
                    break;
                case R.id.delete_tv:
                    dao.deleteItem(bean);
                    adapter.remove(position);
                    break;
            }
        });
        collection_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the list first, then filled. getAll runs on the main thread,
        // which MyRoomDataBase allows.
        adapter.bindToRecyclerView(collection_rv);
        adapter.setNewData(dao.getAll());
    }

    @OnClick(R.id.toolbar_back)
    public void onBack() {
        finish();
    }
}
