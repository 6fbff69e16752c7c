/*
 * A centered XPopup dialog for a password stored in the cache under the key WHITELISTPASSWORD,
 * working in one of three modes fixed at construction. onCreate shows or hides the code and repeat
 * fields and sets hints for the chosen mode. Confirm then dispatches on the mode: CERTIFY compares
 * the input with the stored password, ADD saves a new one, and FORGET first requests the
 * phone-state permission, then checks a code derived from the device serial before saving. On
 * success the listener gets callback(true) and the dialog closes; failures show a toast and leave
 * it open. Fields are cleared after each dismissal.
 */
package com.brivavio.wms_web.xpopup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.utils.ArmsUtils;
import com.brivavio.wms_web.utils.AuthorizationCodeUtil;
import com.brivavio.wms_web.utils.CacheUtils;
import com.brivavio.wms_web.utils.StringUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("ViewConstructor")
public class MyPasswordPopupView extends CenterPopupView {
    /**
     * Set only in the constructor and read in onCreate and on each confirm click.
     */
    @PasswordType
    private volatile int passwordMode;
    /**
     * These byte constants are the only values PasswordType accepts, and callers pass them as int.
     */
    public final static byte CERTIFY = 0;//验证密码
    public final static byte ADD = 1;//设置密码
    public final static byte FORGET = 2;//忘记密码
    @BindView(R.id.certification_code_et)
    EditText certification_code_et;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_again_et)
    EditText password_again_et;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    private Unbinder unbinder;
    private OnCertifyPasswordListener listener;
    private RxPermissions rxPermissions;


    /**
     * Source-only retention, so the annotation lets lint check mode arguments but has no effect at
     * runtime.
     */
    @IntDef(value = {
            CERTIFY,
            ADD,
            FORGET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PasswordType {
    }

    public MyPasswordPopupView(@NonNull Context context, @PasswordType int passwordMode) {
        super(context);
        this.passwordMode = passwordMode;
    }

    public void setRxPermissions(RxPermissions rxPermissions) {
        this.rxPermissions = rxPermissions;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        unbinder = ButterKnife.bind(this, centerPopupContainer);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_xpopup_center_password;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only one branch runs; a mode outside the three leaves the layout's default visibility
        // and hints unchanged.
        if (passwordMode == CERTIFY) {
            certification_code_et.setVisibility(GONE);
            password_et.setHint(R.string.please_input_password);
            password_again_et.setVisibility(GONE);
            tv_forget.setVisibility(VISIBLE);
        } else if (passwordMode == ADD) {
            certification_code_et.setVisibility(GONE);
            password_et.setHint(R.string.please_input_new_password);
            password_again_et.setVisibility(VISIBLE);
            password_again_et.setHint(R.string.please_input_new_password_again);
            tv_forget.setVisibility(GONE);
        } else if (passwordMode == FORGET) {
            certification_code_et.setVisibility(VISIBLE);
            password_et.setHint(R.string.please_input_new_password);
            password_again_et.setVisibility(VISIBLE);
            password_again_et.setHint(R.string.please_input_new_password_again);
            tv_forget.setVisibility(GONE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // In each mode, success is reported only from certifyPassword or setPassword, and
                // those are the places that dismiss.
                if (passwordMode == CERTIFY) {
                    certifyPassword();
                } else if (passwordMode == ADD) {
                    setPassword();
                } else if (passwordMode == FORGET) {
                    // The fallback casts the context, so the popup must be built on a
                    // FragmentActivity when no RxPermissions was supplied.
                    if (rxPermissions == null) {
                        rxPermissions = new RxPermissions(((FragmentActivity) getContext()));
                    }
                    // The check runs asynchronously once the permission result arrives; if
                    // permission is denied, nothing happens and the dialog stays open.
                    rxPermissions
                            .request(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(granted -> {
                                if (granted) {
                                    String MD5Content = certification_code_et.getText().toString().trim();
                                    // A blank code is ignored silently, with no toast.
                                    if (StringUtil.isNotBlank(MD5Content)) {
                                        String code1 = AuthorizationCodeUtil.getCodeBySn(AuthorizationCodeUtil.getSerial());
                                        // Comparison ignores case; on a match, setPassword still
                                        // applies the length and repeat checks before saving.
                                        if (MD5Content.equalsIgnoreCase(code1)) setPassword();
                                        else
                                            ArmsUtils.makeToast(getContext(), R.string.certify_error);
                                    }
                                }
                            }).isDisposed();
                }

                break;
            // Forgetting hands control to the listener and closes this dialog; no password is
            // changed here.
            case R.id.tv_forget:
                if (listener != null) {
                    listener.onForget();
                }
                dismiss();
                break;
        }
    }

    private void certifyPassword() {
        // With no stored password the lookup default is null, and String.equals(null) returns
        // false, so every attempt reports a wrong password.
        if (!password_et.getText().toString().equals(CacheUtils.getString("WHITELISTPASSWORD", null))) {
            ArmsUtils.makeToast(getContext(), R.string.password_error);
            return;
        }
        if (listener != null) {
            listener.callback(true);
        }
        dismiss();
    }

    private void setPassword() {
        // Passwords shorter than 6 characters are rejected; for example, a 5-character entry only
        // shows the short-password toast.
        if (password_et.length() < 6) {
            ArmsUtils.makeToast(getContext(), R.string.password_short);
            return;
        }
        if (!password_et.getText().toString().equals(password_again_et.getText().toString())) {
            ArmsUtils.makeToast(getContext(), R.string.password_not_same);
            return;
        }
        String password = password_et.getText().toString();
        // Any earlier stored password is overwritten, and the success toast appears before the
        // listener is told.
        CacheUtils.putString("WHITELISTPASSWORD", password);
        ArmsUtils.makeToast(getContext(), R.string.set_password_success);
        if (listener != null) {
            listener.callback(true);
        }
        dismiss();
    }

    @Override
    protected void doAfterDismiss() {
        super.doAfterDismiss();
        clear();
    }

    /**
     * Public so callers can reset the fields; each null check covers views that were never bound.
     */
    public void clear() {
        if (certification_code_et != null)
            certification_code_et.setText("");
        if (password_et != null)
            password_et.setText("");
        if (password_again_et != null)
            password_again_et.setText("");
    }

    /**
     * The unbinder is null if initPopupContent never ran, so the check avoids unbinding nothing.
     */
    public void doDestroy() {
        if (unbinder != null)
            unbinder.unbind();
    }

    public void setOnCertifyPasswordListener(OnCertifyPasswordListener onCertifyPasswordListener) {
        this.listener = onCertifyPasswordListener;
    }

    public interface OnCertifyPasswordListener {
        void callback(boolean result);

        void onForget();
    }
}
