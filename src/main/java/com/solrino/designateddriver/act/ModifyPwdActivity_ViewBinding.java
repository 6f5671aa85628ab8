/*
 * Binds the widgets of a ModifyPwdActivity to its fields and sends clicks on the back frame, the
 * back icon and the confirm button to the activity's onClick. The constructor looks up each view
 * by id under source and casts it to the field's type. It also keeps the three clickable views so
 * that unbind can detach their listeners later. unbind nulls every bound field, removes the
 * listeners and drops the target. A second unbind call throws IllegalStateException.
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

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View flBackView;

  private View headBackView;

  private View btnConfirmView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'fl_back' and method 'onClick'");
    target.fl_back = Utils.castView(view, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    flBackView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_back, "field 'head_back' and method 'onClick'");
    target.head_back = Utils.castView(view, R.id.head_back, "field 'head_back'", ImageView.class);
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_curr_pwd = Utils.findRequiredViewAsType(source, R.id.tv_curr_pwd, "field 'tv_curr_pwd'", TextView.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_back = null;
    target.head_back = null;
    target.tv_top = null;
    target.tv_curr_pwd = null;
    target.et_new_pwd = null;
    target.et_confirm_pwd = null;
    target.btn_confirm = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    this.target = null;
  }
}
