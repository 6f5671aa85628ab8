/*
 * Fills the nine view fields of a TaskListsAdapter row holder from the row layout. Each field is
 * looked up by id and cast to its widget type, and unbind clears them again. No click listeners
 * are set here; the adapter attaches its own in getView for every row. A second unbind throws
 * IllegalStateException.
 */
package com.solrino.designateddriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class TaskListsAdapter$ViewHolder_ViewBinding<T extends TaskListsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TaskListsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type. A layout change
    // therefore fails when the first row is created, not later as a null field.
    target.iv_order_icon = Utils.findRequiredViewAsType(source, R.id.iv_order_icon, "field 'iv_order_icon'", ImageView.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", Button.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.btn_refuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btn_refuse'", Button.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the row's views from the holder.
    target.iv_order_icon = null;
    target.tv_car_num = null;
    target.tv_order_status = null;
    target.tv_address = null;
    target.tv_time = null;
    target.btn_call = null;
    target.btn_accept = null;
    target.btn_refuse = null;
    target.btn_confirm = null;

    this.target = null;
  }
}
