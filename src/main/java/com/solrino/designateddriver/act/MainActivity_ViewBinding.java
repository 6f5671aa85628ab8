/*
 * Binds MainActivity's layout views to its fields and wires its four clickable views to
 * MainActivity.onClick; unbind undoes both. The constructor looks up each id in source and casts
 * the view to the field's type. A missing view or a wrong type makes the lookup throw, with the
 * quoted field description in the message. The clickable views are also kept in this object, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener. The other three view fields serve
   * the same role for their views.
   */
  private View view2131689673;

  private View view2131689674;

  private View view2131689562;

  private View view2131689565;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    // Clickable views use findRequiredView and then castView, because the raw View is also needed
    // to attach the listener.
    view = Utils.findRequiredView(source, R.id.fl_next, "field 'fl_next' and method 'onClick'");
    target.fl_next = Utils.castView(view, R.id.fl_next, "field 'fl_next'", FrameLayout.class);
    view2131689673 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the clicked view to
    // MainActivity.onClick, whose id switch picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_next, "field 'head_next' and method 'onClick'");
    target.head_next = Utils.castView(view, R.id.head_next, "field 'head_next'", ImageView.class);
    view2131689674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_accept, "field 'll_accept' and method 'onClick'");
    target.ll_accept = Utils.castView(view, R.id.ll_accept, "field 'll_accept'", LinearLayout.class);
    view2131689562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_accept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'iv_accept'", ImageView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tv_accept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'll_finish' and method 'onClick'");
    target.ll_finish = Utils.castView(view, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    view2131689565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    // These two targets are plain View fields, so no cast is needed.
    target.line_accept = Utils.findRequiredView(source, R.id.line_accept, "field 'line_accept'");
    target.line_finish = Utils.findRequiredView(source, R.id.line_finish, "field 'line_finish'");
    target.fl_list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'fl_list'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_back = null;
    target.tv_top = null;
    target.fl_next = null;
    target.head_next = null;
    target.tv_name = null;
    target.tv_tel = null;
    target.ll_accept = null;
    target.iv_accept = null;
    target.tv_accept = null;
    target.ll_finish = null;
    target.iv_finish = null;
    target.tv_finish = null;
    target.line_accept = null;
    target.line_finish = null;
    target.fl_list = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view2131689673.setOnClickListener(null);
    view2131689673 = null;
    view2131689674.setOnClickListener(null);
    view2131689674 = null;
    view2131689562.setOnClickListener(null);
    view2131689562 = null;
    view2131689565.setOnClickListener(null);
    view2131689565 = null;

    this.target = null;
  }
}
