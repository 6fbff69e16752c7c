/*
 * Lists saved browsing history from the Room database and lets the user reopen, delete or clear
 * entries. initData reads every row once through the history DAO into HistoryAdapter, then wires
 * child clicks. Tapping an entry's content returns its URL to the caller as a result, subject to
 * the whitelist preference. The delete control removes one row from both the database and the
 * list, and the toolbar clear action asks for confirmation before wiping all rows.
 */
package com.brivavio.wms_web.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.brivavio.wms_web.R
import com.brivavio.wms_web.adapter.HistoryAdapter
import com.brivavio.wms_web.room.MyRoomDataBase
import com.brivavio.wms_web.utils.ArmsUtils
import com.brivavio.wms_web.utils.CacheUtils

class HistoryActivity : BaseActivity() {
    /**
     * Holds the shown entries; its data list is also where each delete looks up the rows to
     * remove.
     */
    val historyAdapter = HistoryAdapter()
    var myRoomDataBase: MyRoomDataBase? = null


    override fun getContentLayout(): Int = R.layout.activity_history

    override fun initData() {
        myRoomDataBase = MyRoomDataBase.getInstance(this)
        findViewById<AppCompatImageView>(R.id.toolbar_back).setOnClickListener { finish() }
        // Replaced by the confirm dialog listener set at the end
        findViewById<TextView>(R.id.toolbar_clear_tv).setOnClickListener {
        }
        val historylistTableDao = myRoomDataBase!!.historylistTableDao()
        // The list is loaded once here, so rows added elsewhere only appear when the screen is
        // reopened.
        historyAdapter.setNewData(historylistTableDao.getAll())
        findViewById<RecyclerView>(R.id.history_rv).adapter = historyAdapter
        findViewById<RecyclerView>(R.id.history_rv).layoutManager = LinearLayoutManager(this@HistoryActivity)
        val whitelistTableDao = MyRoomDataBase.getInstance(this@HistoryActivity).whitelistDao()
        historyAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.content -> {
                        val url = historyAdapter.data[position].url
                        // With the "WHITELISTKEY" preference on, a URL missing from the whitelist
                        // table only shows a toast and the screen stays open.
                        if (CacheUtils.getBoolean("WHITELISTKEY", false) && whitelistTableDao.findByUrl(url) == null) ArmsUtils.makeToast(this@HistoryActivity, R.string.notfind_in_whitelist)
                        else {
                            // Hands the URL back under the "url" extra to the activity that
                            // started this one.
                            setResult(RESULT_OK, Intent().putExtra("url", url))
                            finish()
                        }
                    }
                    R.id.delete_tv -> {
                        // The row is deleted before adapter.remove, because the item must still be
                        // at this position to be looked up.
                        historylistTableDao.deleteItem(historyAdapter.data[position])
                        adapter.remove(position)
                    }
                }
            }
        }
        findViewById<TextView>(R.id.toolbar_clear_tv).setOnClickListener {
            XPopup.Builder(this).hasShadowBg(false).asConfirm("提示", "确认清空历史记录？") {
                // Deletes exactly the rows the adapter currently holds, then empties the list
                // shown.
                historylistTableDao.deleteItem(historyAdapter.data)
                historyAdapter.setNewData(null)

            }.show()
        }
    }
}
