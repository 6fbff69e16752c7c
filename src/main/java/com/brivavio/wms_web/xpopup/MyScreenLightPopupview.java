/*
 * A centered XPopup dialog for screen brightness, with a checkbox for system auto-brightness and a
 * seek bar for a manual level. The checkbox state is cached as isSystemLight and the last manual
 * level as ScreenLightProgress. Any user move of the seek bar unchecks auto-brightness, applies
 * the level and saves it. Each time the dialog is shown, the saved level is put back on the bar,
 * and it is reapplied to the screen when auto-brightness is off and the current brightness
 * differs.
 */
package com.brivavio.wms_web.xpopup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivavio.wms_web.R;
import com.brivavio.wms_web.utils.BrightnessTools;
import com.brivavio.wms_web.utils.CacheUtils;
import com.xw.repo.BubbleSeekBar;

@SuppressLint("ViewConstructor")
public class MyScreenLightPopupview extends CenterPopupView {
    @BindView(R.id.screen_light_seekbar)
    BubbleSeekBar screen_light_seekbar;
    @BindView(R.id.system_screen_light_cb)
    CheckBox system_screen_light_cb;
    private Unbinder unbinder;


    public MyScreenLightPopupview(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        unbinder = ButterKnife.bind(this, centerPopupContainer);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.my_xpopup_center_screen_light;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The listener is attached before the initial setChecked, so if the cached value differs
        // from the box's current state it fires, storing the flag and starting or stopping
        // auto-brightness.
        system_screen_light_cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CacheUtils.putBoolean("isSystemLight", isChecked);
            if (isChecked) BrightnessTools.startAutoBrightness((Activity) getContext());
            else BrightnessTools.stopAutoBrightness((Activity) getContext());
        });

        //如果isSystemLight噶不存在，就返回系统是否设置成自动调光
        system_screen_light_cb.setChecked(CacheUtils.getBoolean("isSystemLight",
                BrightnessTools.isAutoBrightness(getContext().getContentResolver())));

        //亮度进度条
        screen_light_seekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user drags act; changes made by setProgress in doAfterShow are not treated
                // as user input here.
                if (fromUser) {
                    system_screen_light_cb.setChecked(false);//一旦通过进度条修改亮度值，从系统中获取到的亮度值就不会与进度条的亮度值一致，所以就取消掉自动亮度
                    BrightnessTools.setBrightness((Activity) getContext(), progress);//设置当前屏幕亮度值
                    CacheUtils.putInt("ScreenLightProgress", progress);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        //界面开启时进度条显示保存的进度；未开启系统亮度且当前亮度与保存的进度不一致时，恢复保存的进度
        float currentBrightness = BrightnessTools.getScreenBrightness((Activity) getContext());
        // -1 means no level has been saved yet, so neither the bar nor the screen is changed.
        int lastProgress = CacheUtils.getInt("ScreenLightProgress", -1);
        if (lastProgress > -1) screen_light_seekbar.setProgress(lastProgress);
        // The int progress is compared with the float brightness; for example, a saved 120 against
        // a current 80 with the box unchecked sets the screen to 120.
        if (lastProgress > -1 && lastProgress != currentBrightness && !system_screen_light_cb.isChecked()) {
            BrightnessTools.setBrightness((Activity) getContext(), lastProgress);
        }
    }

    /**
     * Call this when discarding the popup; the unbinder is null if initPopupContent never ran.
     */
    public void doDestroy() {
        if (unbinder != null)
            unbinder.unbind();
    }


}
