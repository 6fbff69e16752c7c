/*
 * A centered XPopup dialog where the user enters a URL and a title for a whitelist entry. Callers
 * may preload values with setContent before or after the views exist; onCreate copies any stored
 * values into the fields. Confirm passes a WhitelistTableBean to the registered listener only when
 * the URL is valid, and after each dismissal both the fields and the stored values are cleared.
 * doDestroy releases the ButterKnife bindings.
 */
package com.brivavio.wms_web.xpopup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.bean.WhitelistTableBean;
import com.brivavio.wms_web.utils.ArmsUtils;
import com.brivavio.wms_web.utils.StringUtil;

@SuppressLint("ViewConstructor")
public class MyInputConfirmPopupView extends CenterPopupView {

    @BindView(R.id.title_et)
    TextView title_et;
    @BindView(R.id.url_et)
    EditText url_et;
    private Unbinder unbinder;
    private OnNewWhitelistListener onNewWhitelistListener;
    /**
     * url and title hold values given to setContent while the views may not exist yet, so onCreate
     * can apply them later.
     */
    String url;
    String title;


    public MyInputConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Binding targets the popup's center container, so the bound views are non-null only after
        // this runs.
        unbinder = ButterKnife.bind(this, centerPopupContainer);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_xpopup_center_impl_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (StringUtil.isNotBlank(url))
            url_et.setText(url);
        if (StringUtil.isNotBlank(title))
            title_et.setText(title);
    }

    public void setContent(String url, String title) {
        this.url = url;
        this.title = title;
        // The null checks allow setContent before the views are bound; in that case only the
        // fields are set and onCreate fills the views.
        if (url_et != null)
            url_et.setText(url);
        if (title_et != null)
            title_et.setText(title);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // This local url shadows the field and holds the trimmed text actually typed by
                // the user.
                String url = url_et.getText().toString().trim();
                // An invalid URL shows a toast and returns without dismissing, so the user can
                // correct the input.
                if (!URLUtil.isValidUrl(url)) {
                    ArmsUtils.makeToast(getContext(), R.string.error_url);
                    return;
                }
                // Without a listener the entry is discarded, but the dialog still closes.
                if (onNewWhitelistListener != null) {
                    onNewWhitelistListener.add(new WhitelistTableBean(url, title_et.getText().toString().trim()));
                }

                dismiss();
                break;
        }
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        // Clearing after each dismissal means a reused popup opens blank unless setContent is
        // called again.
        clear();
    }

    private void clear() {
        if (url_et != null)
            url_et.setText("");
        if (title_et != null)
            title_et.setText("");
        url = null;
        title = null;
    }

    /**
     * Call this when the popup is no longer needed; the unbinder is null if initPopupContent never
     * ran.
     */
    public void doDestroy() {
        if (unbinder != null)
            unbinder.unbind();
    }

    public void setOnNewWhitelistListener(OnNewWhitelistListener onNewWhitelistListener) {
        this.onNewWhitelistListener = onNewWhitelistListener;
    }

    public interface OnNewWhitelistListener {
        void add(WhitelistTableBean bean);
    }
}
