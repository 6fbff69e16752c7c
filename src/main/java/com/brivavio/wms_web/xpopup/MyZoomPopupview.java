/*
 * Shows a centred popup with a zoom seek bar, two check boxes and four buttons, and passes the
 * user's actions to three optional listeners. ButterKnife binds the views in initPopupContent, and
 * onCreate then wires every control, so onCreate needs that binding to have happened first. Both
 * check box states are saved through CacheUtils under "fixedX" and "closeAutoZoom" and restored on
 * create. A zoom set before the views exist is held in zoomValue and applied in onCreate.
 * doDestroy releases the binding.
 */
package com.brivavio.wms_web.xpopup;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.utils.CacheUtils;
import com.xw.repo.BubbleSeekBar;

public class MyZoomPopupview extends CenterPopupView {
    @BindView(R.id.zoom_seekbar)
    BubbleSeekBar zoom_seekbar;
    @BindView(R.id.ok_btn)
    Button ok_btn;
    @BindView(R.id.reset_btn)
    Button reset_btn;
    @BindView(R.id.textSize_down_btn)
    Button textSize_down_btn;
    @BindView(R.id.textSize_up_btn)
    Button textSize_up_btn;
    @BindView(R.id.fixedX_cb)
    CheckBox fixedX_cb;
    @BindView(R.id.is_auto_zoom_cb)
    CheckBox is_auto_zoom_cb;

    /**
     * A value of -1 means no zoom has been requested yet, so onCreate leaves the seek bar at its
     * layout default.
     */
    private int zoomValue=-1;

    /**
     * Before binding, only the stored value takes effect and onCreate applies it later; after
     * binding, the seek bar is updated at once.
     */
    public void setZoom(int zoomPercent){
        zoomValue=zoomPercent;
        if (zoom_seekbar!=null){
            zoom_seekbar.setProgress(zoomPercent);
        }
    }

    /**
     * Reads the seek bar rather than zoomValue, so this needs the views to be bound first.
     */
    public int getZoom(){
        return zoom_seekbar.getProgress();
    }

    private MyOnProgressChangedListener listener;
    public MyZoomPopupview(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_xpopup_center_izoom;
    }

    private Unbinder unbinder;
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        unbinder=ButterKnife.bind(this, centerPopupContainer);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listeners are attached before the saved states are restored below. CompoundButton
        // only fires on a real change, so restoring a value that differs from the layout default
        // writes it back and also notifies the listener.
        fixedX_cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CacheUtils.putBoolean("fixedX",isChecked);
            if(onfixedXChangeListener!=null){
                onfixedXChangeListener.isFixedX(isChecked);
            }
        });
        is_auto_zoom_cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CacheUtils.putBoolean("closeAutoZoom",isChecked);
            if(onZoomStateChangeListener!=null){
                onZoomStateChangeListener.isZoom(isChecked);
            }
        });
        fixedX_cb.setChecked(CacheUtils.getBoolean("fixedX",false));
        // An unsaved "closeAutoZoom" defaults to checked, unlike "fixedX".
        is_auto_zoom_cb.setChecked(CacheUtils.getBoolean("closeAutoZoom",true));

        // OK sends the fixed-X state again even if it did not change, so the host gets it once
        // more on close.
        ok_btn.setOnClickListener(v -> {
            if(onfixedXChangeListener!=null){
                onfixedXChangeListener.isFixedX(fixedX_cb.isChecked());
            }
            dismiss();
        });
        reset_btn.setOnClickListener(v -> {
                if(listener!=null){
                    listener.reset();
                }
                dismiss();
        });
        textSize_down_btn.setOnClickListener(v -> {
                if(onfixedXChangeListener!=null){
                    onfixedXChangeListener.onTextSizeDown();
                }
        });
        textSize_up_btn.setOnClickListener(v -> {
                if(onfixedXChangeListener!=null){
                    onfixedXChangeListener.onTextSizeUp();
                }
        });

        // Applied before the progress listener is attached, so this initial value is not forwarded
        // as a user change.
        if (zoomValue!=-1){
            zoom_seekbar.setProgress(zoomValue);
        }

        // Forwards all three seek bar callbacks unchanged. With no listener set, the seek bar
        // still moves but nothing reacts.
        zoom_seekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (listener!=null){
                    listener.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (listener!=null){
                    listener.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (listener!=null){
                    listener.getProgressOnFinally(bubbleSeekBar, progress, progressFloat, fromUser);
                }
            }
        });
    }

    public void setOnProgressChangedListener(MyOnProgressChangedListener listener) {
        this.listener = listener;
    }

    private OnfixedXChangeListener onfixedXChangeListener;
    public void setOnfixedXChangeListener(OnfixedXChangeListener onfixedXChangeListener){
        this.onfixedXChangeListener=onfixedXChangeListener;
    }

    private OnZoomStateChangeListener   onZoomStateChangeListener;
    public void setOnZoomStateChangeListener(OnZoomStateChangeListener onZoomStateChangeListener){
        this.onZoomStateChangeListener=onZoomStateChangeListener;
    }

    /**
     * Adds reset to the seek bar's callbacks, so one object handles both dragging and the reset
     * button.
     */
    public interface MyOnProgressChangedListener extends BubbleSeekBar.OnProgressChangedListener{
        void reset();
    }

    public interface OnfixedXChangeListener{
        void isFixedX(boolean fixedX);
        void onTextSizeDown();
        void onTextSizeUp();
    }

    public interface OnZoomStateChangeListener{
        void isZoom(boolean isZoom);
    }

    public void doDestroy(){
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
