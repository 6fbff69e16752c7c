/*
 * A WebView that handles navigation, HTTP auth, page zoom and an optional horizontal lock on touch
 * scrolling. init installs a WebViewClient that sends tel: links to the dialer, drops non-http
 * schemes, cancels loads on SSL errors and prompts for HTTP auth credentials. When enabled in
 * CacheUtils, the client also injects a viewport zoom after each page finishes. onTouchEvent
 * passes each event to a GestureDetector first, whose long press reaches the registered listener,
 * and then to the WebView with x pinned to the press start when fixed-X mode is on. startPercentX,
 * saved by setFixedX and read back in init, is also the horizontal scroll fraction that zoomByJs
 * restores.
 */
package com.brivavio.wms_web.widget

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.brivavio.wms_web.R
import com.brivavio.wms_web.activity.WebviewActivity
import com.brivavio.wms_web.utils.CacheUtils

class MyFixedXWebview : WebView {
    /**
     * Whether touch x is pinned; loaded from the "fixedX" preference in init and changed through
     * setFixedX.
     */
    private var isFixedX = false
    /**
     * Horizontal scroll position as a fraction of the overflow width, 0 at the left edge and 1 at
     * the right.
     */
    private var startPercentX: Float = 0F
    private var gestureDetector: GestureDetector? = null
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP, so startx holds the x of the press in progress.
     */
    private var isPress: Boolean = false
    private var startx: Float = 0F
    /**
     * Guards the one-time history clear after the first about:blank load; isFirstLoaded() can
     * reset it.
     */
    private var isFirstLoaded: Boolean = false
    /**
     * Script template that adds a viewport meta tag; zoomByJs swaps the targetZoom placeholder for
     * the scale, and the tag turns off user scaling.
     */
    val autoFixDevices =
        "var meta = document.createElement('meta');meta.setAttribute('name', 'viewport');meta.setAttribute('content', 'width=device-width, initial-scale=targetZoom, user-scalable=no');document.getElementsByTagName('head')[0].appendChild(meta);"

    val autoFixDevices2 =
        "var meta = document.createElement('meta');meta.setAttribute('name', 'viewport');meta.setAttribute('content', 'width=device-width, user-scalable=yes');document.getElementsByTagName('head')[0].appendChild(meta);"

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        this@MyFixedXWebview.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {
                // Builds a credential prompt from R.layout.dialog_edit, labelled with the
                // requesting page's URL followed by the login hint.
                val builder = AlertDialog.Builder(context)
                val dialogView = WebView.inflate(context, R.layout.dialog_edit, null)
                val username = dialogView.findViewById<EditText>(R.id.et_username)
                val password = dialogView.findViewById<EditText>(R.id.et_password)
                val tvTip = dialogView.findViewById<TextView>(R.id.tv_tip)
                tvTip.text = view!!.url + resources.getString(R.string.login_hint)
                builder.setView(dialogView)
                val dialog = builder.create()
                dialog.show()
                val etCancel = dialogView.findViewById<TextView>(R.id.editCancel)
                val editOK = dialogView.findViewById<TextView>(R.id.editOK)
                etCancel.setOnClickListener {
                    handler!!.cancel()
                    dialog.cancel()
                }
                // Credentials go to the handler exactly as typed; empty fields are passed as empty
                // strings.
                editOK.setOnClickListener {
                    val user = username.text.toString()
                    val pass = password.text.toString()
                    handler!!.proceed(user, pass)
                    dialog.cancel()
                }
            }

            // tel: links open the dialer and are consumed. Other URLs load here only if they start
            // with http, which also covers https; anything else returns true, so the WebView does
            // not load it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                if (request.url.toString().startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, request.url)
                    ActivityUtils.startActivity(intent)
                    return true
                }
                return !request.url.toString().startsWith("http")

            }

            // Applies the same rules in the String overload, which older API levels call instead
            // of the request-based one.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    ActivityUtils.startActivity(intent)
                    return true
                }
                return !url.startsWith("http")
            }

            override fun onPageFinished(view: WebView, url: String) {
                Log.i("jsurl", url)
                // The first about:blank finish clears back history, so going back never lands on
                // the blank start page; later blank loads leave history alone.
                if (url.contains("about:blank")) {
                    super.onPageFinished(view, url)
                    if (!isFirstLoaded) {
                        clearHistory()
                        isFirstLoaded = true
                    }
                } else {
                    try {
                        // Auto zoom is off by default; only an explicit false stored under
                        // "closeAutoZoom" applies the saved percent.
                        val isCloseZoom = CacheUtils.getBoolean("closeAutoZoom", true)
                        if (!isCloseZoom) {
                            val targetZoomPercent = CacheUtils.getInt("targetZoomPercent", 0)
                            val initial_scale = scale(targetZoomPercent)
                            zoomByJs(initial_scale)
                        }
                    } catch (e: Exception) {
                        Log.e(WebviewActivity.TAG, "onProgressChanged: ", e)
                    }
                }


            }

            // Any certificate error cancels the load rather than proceeding.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }
        }

        // Restores the saved lock position and mode, so the lock persists across restarts.
        startPercentX = CacheUtils.getFloat("fixedXPercent", 0.5f)
        isFixedX = CacheUtils.getBoolean("fixedX", false)
        // onScroll and onFling return false, so drags still reach the WebView. The double-tap
        // callbacks return true, so those events are consumed here and never reach the WebView's
        // own handling.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

                return false
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return true
            }
            // Long presses go to the listener set through setOnLongPressListener, if there is one.
            override fun onLongPress(e: MotionEvent) {
                if (listener != null)
                    listener!!.onLongPress()
            }
        })
    }

    companion object {
        /**
         * Maps a 0–100 percent to a viewport scale from 1 to 5: 0 gives 1.0, 50 gives 1 + 200/100
         * = 3.0, and 100 gives 5.0.
         */
        @JvmStatic
        fun scale(targetZoomPercent: Int): Float = 1 + (targetZoomPercent * 4.0f) / 100
    }

    interface OnLongPressListener {
        fun onLongPress()
    }

    private var listener: OnLongPressListener? = null

    /**
     * Turning the lock on saves the current scroll as a fraction: offset 300 with range 1300 and
     * extent 700 gives 300 / 600 = 0.5. Turning it off resets the value to 0.5, and either way it
     * is persisted for init to read back.
     */
    fun setFixedX(fixedX: Boolean) {
        this@MyFixedXWebview.isFixedX = fixedX
        if (isFixedX) {
            startPercentX =
                this@MyFixedXWebview.computeHorizontalScrollOffset().times(1.0f) / (this@MyFixedXWebview.computeHorizontalScrollRange() - this@MyFixedXWebview.computeHorizontalScrollExtent())
        } else {
            startPercentX = 0.5f
        }
        CacheUtils.putFloat("fixedXPercent", startPercentX)

    }

    /**
     * Always returns true, so this view keeps receiving the rest of each gesture even when the
     * layers below handle nothing.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            isPress = true
            startx = ev.x
        } else if (ev.action == MotionEvent.ACTION_UP) {
            isPress = false
        }
        if (!gestureDetector!!.onTouchEvent(ev)) {
            if (isFixedX && isPress) {
                // Pinning x to the press start means the WebView sees no horizontal movement, so
                // drags scroll only vertically.
                ev.setLocation(startx, ev.y)
            }
            touch(ev)
        }
        return true
    }

    private fun touch(ev: MotionEvent?) {
        super.onTouchEvent(ev)
    }

    fun setOnLongPressListener(listener: OnLongPressListener?) {
        this.listener = listener
    }


    /**
     * Applies the scale through an injected viewport tag, then scrolls horizontally to
     * startPercentX of the overflow. For example, 0.5 on a page 600 px wider than the view scrolls
     * to 300 px.
     */
    fun zoomByJs(zoomFactor: Float) {
        loadUrl("javascript:" + autoFixDevices.replace("targetZoom", zoomFactor.toString()))
        loadUrl("javascript:window.scrollTo((document.body.scrollWidth-document.body.offsetWidth)*$startPercentX,0)")
    }

    /**
     * Setting this to false makes the next about:blank finish clear the history again.
     */
    fun isFirstLoaded(isFirstLoaded: Boolean) {
        this.isFirstLoaded = isFirstLoaded
    }
}
