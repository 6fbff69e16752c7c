/*
 * Manages a whitelist of URL entries kept in a Room table, plus an on/off switch stored in
 * CacheUtils under "WHITELISTKEY". initData first wires the switch, then fills the RecyclerView
 * from the DAO. It routes each row's delete tap to the table and the adapter, and each long press
 * to an edit popup. The add button reuses that same input popup but gives it an insert listener.
 * The popup keeps whichever listener was set last, so every entry point sets its own listener
 * before showing it. Both popups are created at the end of initData and released in onDestroy.
 */
package com.brivavio.wms_web.activity;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.adapter.WhiteListAdapter;
import com.brivavio.wms_web.bean.WhitelistTableBean;
import com.brivavio.wms_web.room.MyRoomDataBase;
import com.brivavio.wms_web.room.WhitelistTableDao;
import com.brivavio.wms_web.utils.ArmsUtils;
import com.brivavio.wms_web.utils.CacheUtils;
import com.brivavio.wms_web.widget.SwitchButton;
import com.brivavio.wms_web.xpopup.MyInputConfirmPopupView;
import com.brivavio.wms_web.xpopup.MyPasswordPopupView;

public class WhiteListActivity extends BaseActivity {

    @BindView(R.id.whitelist_sbtn)
    SwitchButton whitelist_sbtn;

    @BindView(R.id.whitelist_rv)
    RecyclerView whitelist_rv;

    private WhiteListAdapter adapter;

    private WhitelistTableDao whitelistTableDao;

    MyRoomDataBase myRoomDataBase;

    MyInputConfirmPopupView myInputConfirmPopupView;

    MyPasswordPopupView myPasswordPopupView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_whitelist;
    }

    @Override
    protected void initData() {
        myRoomDataBase = MyRoomDataBase.getInstance(this);
        whitelistTableDao = myRoomDataBase.whitelistDao();

        // The switch starts from the stored value, off when nothing is stored, and each toggle
        // writes the new state straight back under the same key.
        whitelist_sbtn.setChecked(CacheUtils.getBoolean("WHITELISTKEY",false));
        whitelist_sbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CacheUtils.putBoolean("WHITELISTKEY",isChecked);
        });

        whitelist_rv.setLayoutManager(new LinearLayoutManager(this));
        whitelist_rv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        adapter = new WhiteListAdapter();
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.content:
                    break;
                case R.id.delete_tv:
                    // The row's bean is deleted from the table, then removed from the adapter at
                    // the same position, so the list is patched in place instead of reloaded.
                    whitelistTableDao.deleteItem(((WhitelistTableBean)adapter.getItem(position)));
                    adapter.remove(position);
                    break;
            }
        });
        adapter.setOnItemChildLongClickListener((adapter1, view, position) -> {
            if(view.getId() == R.id.content){
                // Edits change the very bean shown in this row, refresh that one position, then
                // update the table row matching its primary key.
                WhitelistTableBean bean = adapter.getItem(position);
                myInputConfirmPopupView.setContent(bean.getUrl(),bean.getTitle());
                myInputConfirmPopupView.setOnNewWhitelistListener(whitelist -> {
                    bean.setTitle(whitelist.getTitle());
                    bean.setUrl(whitelist.getUrl());
                    adapter.setData(position,bean);
                    whitelistTableDao.updateItem(bean);
                });
                new XPopup.Builder(this)
                        .asCustom(myInputConfirmPopupView)
                        .show();
            }
            // Returning true marks the long press as handled for every child view, even those
            // other than content.
            return true;
        });
        adapter.bindToRecyclerView(whitelist_rv);
        // The list is loaded from the table only once here; later adds reload it through getAll,
        // while deletes and edits patch the adapter directly.
        adapter.setNewData(whitelistTableDao.getAll());

        // The popups are built after the listeners above are registered; those listeners only
        // touch them when the user acts, by which point these fields are set.
        myInputConfirmPopupView = new MyInputConfirmPopupView(this);
        myPasswordPopupView = new MyPasswordPopupView(this,1);
    }

    @OnClick({R.id.back_btn,R.id.add_whitelist_btn,R.id.modi_password_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.modi_password_tv:
                new XPopup.Builder(this)
                        .asCustom(myPasswordPopupView)
                        .show();
                break;
            case R.id.add_whitelist_btn:
                // Adding swaps in an insert listener; BaseDao inserts with REPLACE, so an entry
                // whose primary key already exists overwrites that row before the full reload.
                myInputConfirmPopupView.setOnNewWhitelistListener(newWhitelistBean -> {
                    whitelistTableDao.insertItem(newWhitelistBean);
                    ArmsUtils.makeToast(this,getString(R.string.add_to_whitelist_success));
                    adapter.setNewData(whitelistTableDao.getAll());
                });
                new XPopup.Builder(this)
                        .asCustom(myInputConfirmPopupView)
                        .show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where initData did not reach the lines that build the
        // popups.
        if(myInputConfirmPopupView != null){
            myInputConfirmPopupView.doDestroy();
        }
        if(myPasswordPopupView != null){
            myPasswordPopupView.doDestroy();
        }
    }
}
