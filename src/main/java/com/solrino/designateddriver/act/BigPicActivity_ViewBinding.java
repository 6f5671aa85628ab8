/*
 * Connects BigPicActivity's iv_big field to the R.id.iv_big view and routes clicks on it to
 * onClick. unbind clears both again, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class BigPicActivity_ViewBinding<T extends BigPicActivity> implements Unbinder {
  protected T target;

  private View ivBigView;

  @UiThread
  public BigPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no iv_big, and the quoted description names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.iv_big, "field 'iv_big' and method 'onClick'");
    target.iv_big = Utils.castView(view, R.id.iv_big, "field 'iv_big'", ImageView.class);
    ivBigView = view;
    // The debouncing listener drops taps that come too quickly after one another, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_big = null;

    // The listener is detached as well as the reference dropped, so the view no longer points back
    // at the activity.
    ivBigView.setOnClickListener(null);
    ivBigView = null;

    this.target = null;
  }
}
