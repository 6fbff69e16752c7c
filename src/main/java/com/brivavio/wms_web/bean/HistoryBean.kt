/*
 * Holds one visited page's title and URL, timestamped at creation by default.
 */
package com.brivavio.wms_web.bean

data class HistoryBean(val title: String, val url: String, private var updateTime: Long = System.currentTimeMillis())
