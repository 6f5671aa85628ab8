/*
 * Binds SettingActivity's back area, back icon, title, modify-password and modify-phone entries
 * and logout button to layout views. Every one of them except the title shares one debouncing
 * listener that forwards the tapped view to target.onClick. unbind clears the six fields, removes
 * the five listeners and drops target. A second call throws IllegalStateException.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View flBackView;

  private View headBackView;

  private View tvModifyPwdView;

  private View tvModifyTelView;

  private View btnLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One listener object serves every clickable view here. target.onClick receives the view and
    // is the single place that decides what each tap does.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Each clickable view is looked up once, cast for the activity's field and remembered here for
    // unbind. A missing id or a wrong widget type throws with the quoted field name.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'fl_back' and method 'onClick'");
    target.fl_back = Utils.castView(view, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.head_back, "field 'head_back' and method 'onClick'");
    target.head_back = Utils.castView(view, R.id.head_back, "field 'head_back'", ImageView.class);
    headBackView = view;
    view.setOnClickListener(onClick);
    // The title is only displayed, so it is bound without a listener.
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    // The two modify entries are TextViews, but they are clickable through the same listener as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'tv_modify_pwd' and method 'onClick'");
    target.tv_modify_pwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'tv_modify_pwd'", TextView.class);
    tvModifyPwdView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tv_modify_tel, "field 'tv_modify_tel' and method 'onClick'");
    target.tv_modify_tel = Utils.castView(view, R.id.tv_modify_tel, "field 'tv_modify_tel'", TextView.class);
    tvModifyTelView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    target.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_back = null;
    target.head_back = null;
    target.tv_top = null;
    target.tv_modify_pwd = null;
    target.tv_modify_tel = null;
    target.btn_logout = null;

    // Listeners are removed through the views kept in this class, because the target's fields have
    // just been set to null.
    flBackView.setOnClickListener(null);
    flBackView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
    tvModifyPwdView.setOnClickListener(null);
    tvModifyPwdView = null;
    tvModifyTelView.setOnClickListener(null);
    tvModifyTelView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    this.target = null;
  }
}
