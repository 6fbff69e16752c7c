package com.brivavio.wms_web.xpopup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivavio.wms_web.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Fills the popup's view fields from its layout and clears them again on unbind.
 */
public class MyZoomPopupview_ViewBinding implements Unbinder {
  private MyZoomPopupview target;

  public MyZoomPopupview_ViewBinding(MyZoomPopupview target) {
    // The target itself is used as the root to search for the views.
    this(target, target);
  }

  public MyZoomPopupview_ViewBinding(MyZoomPopupview target, View source) {
    this.target = target;

    // Throws if the id is missing or of another type; the string names the field in the message.
    target.zoom_seekbar = Utils.findRequiredViewAsType(source, R.id.zoom_seekbar, "field 'zoom_seekbar'", BubbleSeekBar.class);
    target.ok_btn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'ok_btn'", Button.class);
    target.reset_btn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'reset_btn'", Button.class);
    target.textSize_down_btn = Utils.findRequiredViewAsType(source, R.id.textSize_down_btn, "field 'textSize_down_btn'", Button.class);
    target.textSize_up_btn = Utils.findRequiredViewAsType(source, R.id.textSize_up_btn, "field 'textSize_up_btn'", Button.class);
    target.fixedX_cb = Utils.findRequiredViewAsType(source, R.id.fixedX_cb, "field 'fixedX_cb'", CheckBox.class);
    target.is_auto_zoom_cb = Utils.findRequiredViewAsType(source, R.id.is_auto_zoom_cb, "field 'is_auto_zoom_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyZoomPopupview target = this.target;
    // Unbinding is one-shot: the target is cleared first, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoom_seekbar = null;
    target.ok_btn = null;
    target.reset_btn = null;
    target.textSize_down_btn = null;
    target.textSize_up_btn = null;
    target.fixedX_cb = null;
    target.is_auto_zoom_cb = null;
  }
}
