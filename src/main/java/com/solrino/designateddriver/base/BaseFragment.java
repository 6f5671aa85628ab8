/*
 * Base for fragments. onCreateView inflates getResId without attaching it, binds the views and
 * calls afterInjectViews before returning the view. onDestroyView unbinds. The start, message and
 * progress helpers pass their calls on to the host activity.
 */
package com.solrino.designateddriver.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getResId, binds its views and hands messages and progress to the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getResId();

    protected abstract void afterInjectViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // afterInjectViews runs before the view is returned, so views are bound but not yet
        // attached to the screen.
        afterInjectViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding with the view, not with the fragment, releases the views while the fragment
        // instance may live on.
        unbinder.unbind();
    }

    public void startActWithAnim(Intent intent) {
        // When the host is not a BaseActivity, or the fragment is detached and getActivity returns
        // null, the instanceof test fails and the helper does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startActWithAnim(intent);
        }
    }

    public void showMsg(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showMsg(msg);
        }
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }
}
