/*
 * Binds ModifyTelActivity's back area, back icon, title, current-number text, new-number and
 * verification-code inputs, and send-code and confirm buttons to layout views. The four clickable
 * views share one debouncing listener that passes the tapped view to target.onClick, so onClick
 * gets the view and has to tell the four apart itself. unbind nulls the eight fields, detaches the
 * four listeners and clears target. A second unbind throws IllegalStateException.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class ModifyTelActivity_ViewBinding<T extends ModifyTelActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's fields, so their listeners can be
   * removed in unbind after those fields are nulled.
   */
  private View flBackView;

  private View headBackView;

  private View btnSendVerifyCodeView;

  private View btnConfirmView;

  @UiThread
  public ModifyTelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single listener instance is created once and attached to all four clickable views below.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Both the back area and the back icon are registered, so a tap on either one reaches onClick.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = Utils.castView(view, R.id.head_back, "field 'headBack'", ImageView.class);
    headBackView = view;
    view.setOnClickListener(onClick);
    // These four views only need their fields set and get no click handling.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvCurrNum = Utils.findRequiredViewAsType(source, R.id.tv_curr_num, "field 'tvCurrNum'", TextView.class);
    target.etNewNum = Utils.findRequiredViewAsType(source, R.id.et_new_num, "field 'etNewNum'", EditText.class);
    target.etYanZhengNum = Utils.findRequiredViewAsType(source, R.id.et_yanzheng_num, "field 'etYanZhengNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_verify_code, "field 'btn_send_verify_code' and method 'onClick'");
    target.btn_send_verify_code = Utils.castView(view, R.id.btn_send_verify_code, "field 'btn_send_verify_code'", Button.class);
    btnSendVerifyCodeView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call is rejected here rather than
    // failing on the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBack = null;
    target.headBack = null;
    target.tvTop = null;
    target.tvCurrNum = null;
    target.etNewNum = null;
    target.etYanZhengNum = null;
    target.btn_send_verify_code = null;
    target.btnConfirm = null;

    // Listeners are detached so the views stop referring to the activity through the shared
    // handler.
    flBackView.setOnClickListener(null);
    flBackView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
    btnSendVerifyCodeView.setOnClickListener(null);
    btnSendVerifyCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
