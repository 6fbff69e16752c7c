package com.brivavio.wms_web.xpopup;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivavio.wms_web.R;
import com.xw.repo.BubbleSeekBar;

public class MyScreenLightPopupview_ViewBinding implements Unbinder {
  private MyScreenLightPopupview target;

  @UiThread
  public MyScreenLightPopupview_ViewBinding(MyScreenLightPopupview target) {
    this(target, target);
  }

  @UiThread
  public MyScreenLightPopupview_ViewBinding(MyScreenLightPopupview target, View source) {
    this.target = target;

    target.screen_light_seekbar = Utils.findRequiredViewAsType(source, R.id.screen_light_seekbar, "field 'screen_light_seekbar'", BubbleSeekBar.class);
    target.system_screen_light_cb = Utils.findRequiredViewAsType(source, R.id.system_screen_light_cb, "field 'system_screen_light_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyScreenLightPopupview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screen_light_seekbar = null;
    target.system_screen_light_cb = null;
  }
}
