/*
 * Connects LoginActivity's account field, password field and login button to their layout views.
 * Button clicks reach onClick through a debouncing listener. unbind undoes all of this and may run
 * only once; a second call throws IllegalStateException.
 */
package com.solrino.designateddriver.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts, so a missing view or a view of another type
    // throws here instead of leaving the field null.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The button is also kept in btnLoginView so unbind can still detach its listener after the
    // activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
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

    target.et_account = null;
    target.et_password = null;
    target.btn_login = null;

    // Removing the listener stops the button from holding the activity after unbind.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    this.target = null;
  }
}
