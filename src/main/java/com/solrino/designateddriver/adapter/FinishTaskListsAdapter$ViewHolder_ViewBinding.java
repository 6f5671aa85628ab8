/*
 * Binds the five views of a finished-task row into the holder's fields when it is built, and
 * clears them again on unbind. The constructor finds each view by id in the given source view.
 * unbind nulls every field and then its own target reference, so a second call throws.
 */
package com.solrino.designateddriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class FinishTaskListsAdapter$ViewHolder_ViewBinding<T extends FinishTaskListsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FinishTaskListsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.iv_order_icon = Utils.findRequiredViewAsType(source, R.id.iv_order_icon, "field 'iv_order_icon'", ImageView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_refuse_car_address = Utils.findRequiredViewAsType(source, R.id.tv_refuse_car_address, "field 'tv_refuse_car_address'", TextView.class);
    target.tv_refuse_car_time = Utils.findRequiredViewAsType(source, R.id.tv_refuse_car_time, "field 'tv_refuse_car_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_order_icon = null;
    target.tv_car_num = null;
    target.tv_order_status = null;
    target.tv_refuse_car_address = null;
    target.tv_refuse_car_time = null;

    this.target = null;
  }
}
