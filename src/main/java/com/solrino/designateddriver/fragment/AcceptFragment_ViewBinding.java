package com.solrino.designateddriver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrino.designateddriver.R;

/**
 * Every view is required: a missing id or wrong view type throws while binding.
 */
public class AcceptFragment_ViewBinding<T extends AcceptFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AcceptFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvUnFinish = Utils.findRequiredViewAsType(source, R.id.lv_unFinish, "field 'lvUnFinish'", ListView.class);
        target.slUnFinish = Utils.findRequiredViewAsType(source, R.id.sl_unFinish, "field 'slUnFinish'", SwipeRefreshLayout.class);
        target.slEmpty = Utils.findRequiredViewAsType(source, R.id.sl_empty,"field 'slEmpty'", SwipeRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty,"field 'llEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are nulled so the fragment stops holding the destroyed view hierarchy.
        target.lvUnFinish = null;
        target.slUnFinish = null;
        target.slEmpty = null;
        target.llEmpty = null;

        this.target = null;
    }
}
