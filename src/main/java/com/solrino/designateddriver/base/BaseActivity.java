/*
 * Base for the app's screens. onCreate registers the activity with ActivityManager and copies the
 * database file into place. It then runs beforInjectViews, sets the layout from getResId, binds
 * the views and runs afterInjectViews, in that order. onDestroy removes the registration, closes a
 * loading dialog that is still showing, and unbinds.
 */
package com.solrino.designateddriver.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrino.designateddriver.R;
import com.solrino.designateddriver.constants.PathController;
import com.solrino.designateddriver.db.db.base.PublicMethodUtils;
import com.solrino.designateddriver.view.LoadingDialog;

/**
 * Lays out the screen from getResId and binds its views. The message and progress methods may be
 * called from any thread; they run on the main thread.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set in onCreate and released in onDestroy. Subclasses must not unbind it themselves, since a
     * second unbind throws.
     */
    private Unbinder unbinder;
    /**
     * Created on the first showProgress and reused by every later call.
     */
    private LoadingDialog loadingDialog;

    protected abstract int getResId();

    protected abstract void beforInjectViews(Bundle savedInstanceState);

    protected abstract void afterInjectViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The photo table lives in a database file shipped empty in res/raw; an existing copy is kept.
        new PublicMethodUtils(this).copyDBFile("daijia_app.db", PathController.DBPath, R.raw.daijia_app);
        // beforInjectViews runs before setContentView, so bound view fields are still unset there.
        // afterInjectViews is the first point at which they are filled.
        beforInjectViews(savedInstanceState);
        setContentView(getResId());
        unbinder = ButterKnife.bind(this);
        afterInjectViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // A dialog still showing when the activity goes away is dismissed here, so it is not left
        // on a destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        unbinder.unbind();
    }

    public void startActWithAnim(Intent intent) {
        startActivity(intent);
        // The fade transition replaces the default one and must follow startActivity to apply to
        // it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request that runs after finishing has begun shows nothing.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BaseActivity.this, R.style.LoadingDialog);
                }
                // The second argument is true only when a message was given; showProgress()
                // without a message passes null.
                loadingDialog.setText(msg, msg != null);
                loadingDialog.show();
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog exists or it is already hidden.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
