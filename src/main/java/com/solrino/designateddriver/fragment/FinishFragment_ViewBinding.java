package com.solrino.designateddriver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

/**
 * All three views are required: a missing id or wrong view type throws during binding.
 */
public class FinishFragment_ViewBinding<T extends FinishFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FinishFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvFinish = Utils.findRequiredViewAsType(source, R.id.lv_finish, "field 'lvFinish'", ListView.class);
        target.slFinish = Utils.findRequiredViewAsType(source, R.id.sl_finish, "field 'slFinish'", SwipeRefreshLayout.class);
        target.slEmpty = Utils.findRequiredViewAsType(source, R.id.sl_empty,"field 'slEmpty'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are nulled so the fragment no longer references the destroyed views.
        target.lvFinish = null;
        target.slFinish = null;
        target.slEmpty = null;

        this.target = null;
    }
}
