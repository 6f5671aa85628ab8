/*
 * Driver home screen. On creation it checks the stored master id and either hands off to
 * LoginActivity or marks the driver as logged in. It then fills the header with the stored name
 * and mobile, shows the accept tab and registers the push alias. Two fragments share the fl_list
 * container, and setSelection hides both before showing or adding the chosen one, so only one is
 * visible at a time. The screen-state and re-login receivers are registered after the views are
 * bound and unregistered in onDestroy. The keep-alive service starts once coarse location is
 * granted, or at once on platforms without runtime permissions.
 */
package com.solrino.designateddriver.act;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.base.KeepLiveManager;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.fragment.AcceptFragment;
import com.solrino.designateddriver.fragment.FinishFragment;
import com.solrino.designateddriver.interf.CusDialogInterface;
import com.solrino.designateddriver.receiver.KeepLiveReceiver;
import com.solrino.designateddriver.utils.JpushUtil;
import com.solrino.designateddriver.utils.Logger;
import com.solrino.designateddriver.view.CustomerDialog;

import java.util.Set;

/**
 * 主页面（司机登录后的首页）
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.fl_next)
    FrameLayout fl_next;
    @BindView(R.id.head_next)
    ImageView head_next;
    /**
     * Tapping a tab row switches the visible fragment through setSelection. Both the settings
     * frame and its icon open SettingActivity, so either touch target works.
     */
    @OnClick({R.id.ll_accept,R.id.ll_finish,R.id.head_next,R.id.fl_next})
    void onClick(View view){
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_accept:
                setSelection(1);
                break;
            case R.id.ll_finish:
                setSelection(2);
                break;
            case R.id.fl_next:
            case R.id.head_next:
                intent = new Intent(this,SettingActivity.class);
                startActWithAnim(intent);
                break;
        }
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @BindView(R.id.ll_accept)
    LinearLayout ll_accept;
    @BindView(R.id.iv_accept)
    ImageView iv_accept;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.line_accept)
    View line_accept;
    @BindView(R.id.line_finish)
    View line_finish;

    @BindView(R.id.fl_list)
    FrameLayout fl_list;//用于呈现碎片

    private FragmentManager fm;
    private AcceptFragment af;
    private FinishFragment ff;
    private CustomerDialog dialog;
    private KeepLiveReceiver mReceiver;
    private ReLoginBroadCastReceiver mReLoginReceiver;
    public static final String ACTION_RELOGIN = "action_relogin";

    /**
     * Static so other classes can read whether this screen is in front without holding a reference
     * to it.
     */
    public static boolean isForeground = false;
    /**
     * Set true when a stored master id is found or a new intent arrives. Cleared by onDestroy and
     * by the re-login broadcast.
     */
    public static boolean isLogined = false;

    private int tabType = 1;

    @Override
    protected int getResId() {
        return R.layout.act_main;
    }

    @Override
    protected void beforInjectViews(Bundle savedInstanceState) {
        // A null or empty master id is treated as logged out.
        String mid = Master.getMasterId(getApplicationContext());
        if(mid == null || mid.equals("")){
            //如果当前没有登录，需跳转到登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActWithAnim(intent);
            // LoginActivity is passed as the activity to keep, so the rest of the tracked stack is
            // closed behind the login screen.
            ActivityManager.getInstance().finishAllExceptThis(LoginActivity.class);
        }else{
            //如果当前已经登录
            isLogined = true;
            Master.setFollow(getApplicationContext(),1);

        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        tv_top.setText("优信拍代驾系统");
        fl_back.setVisibility(View.GONE);
        fl_next.setVisibility(View.VISIBLE);
        tv_name.setText(Master.getName(getApplicationContext()));
        tv_tel.setText(Master.getMobile(getApplicationContext()));
        // fm must be assigned before setSelection, which begins its transaction on it.
        fm = getFragmentManager();
        // The accept tab (1) is the initial tab.
        setSelection(1);
        //设置极光推送的alias
        setJpushTagAndAlias();
        //注册锁屏时广播接收者
        registerScreenListener();
        registerReLoginListener();

        // Below Android M, permissions are granted at install time, so the service can start
        // directly.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            int per = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if(per != PackageManager.PERMISSION_GRANTED){
                //没有权限的话需请求动态权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},1);
            }else{
                //如果已有权限，则开启后台服务
                KeepLiveManager.startKeepLiveService(this);
            }
        }else{
            //如果当前版本比android M小的话，则直接开启后台服务
            KeepLiveManager.startKeepLiveService(this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one used in afterInjectViews. Only the first result, coarse
        // location, is checked: results of [GRANTED, DENIED] for coarse and fine still start the
        // service, while an empty array from a cancelled request starts nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //定位权限获准后开启后台服务
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            KeepLiveManager.startKeepLiveService(this);
        }
    }
    /**
     *  设置极光推送的别名
     */
    protected void setJpushTagAndAlias() {
        // JPush is initialised before the alias is set on it.
        JPushInterface.init(getApplicationContext());
        String alias = Master.getMasterId(getApplicationContext());
        // The master id doubles as the push alias. If JpushUtil rejects it, a toast is shown and
        // push is neither aliased nor resumed.
        if(!JpushUtil.isValidTagAndAlias(alias)){
            Toast.makeText(getApplicationContext(), R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
        }else{
            JPushInterface.setAlias(this, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // The callback only logs the result code; a failed alias is not retried.
                    Logger.e("Main","MainActivity --> jpush set alias = " + alias +",resultCode=" +code);
                }
            });
            JPushInterface.resumePush(getApplicationContext());
        }

    }

    /**
     * 选择其中一个选项卡
     */
    private void setSelection(int tab){
        // Each call uses one transaction: hide every fragment, show or add the chosen one, then
        // commit.
        FragmentTransaction ft = fm.beginTransaction();
        //将所有的碎片隐藏起来
        hideFragment(ft);
        // Example: the first tab 1 call adds af; tab 2 hides af and adds ff; tab 1 again hides
        // both and shows the existing af. A value other than 1 or 2 leaves both fragments hidden.
        switch (tab) {
            case 1:
                tv_finish.setTextColor(getResources().getColor(R.color.text_color));
                tv_accept.setTextColor(getResources().getColor(R.color.appColor));
                Glide.with(this).load(R.mipmap.icon_accept_s).into(iv_accept);
                Glide.with(this).load(R.mipmap.icon_finish_n).into(iv_finish);
                line_accept.setVisibility(View.VISIBLE);
                line_finish.setVisibility(View.GONE);
                // Fragments are created on first use and kept, so each tab's state survives
                // switching.
                if(af==null){
                    af = new AcceptFragment();
                    ft.add(R.id.fl_list, af);
                }else{
                    ft.show(af);
                }
                break;
            case 2:
                tv_finish.setTextColor(getResources().getColor(R.color.appColor));
                tv_accept.setTextColor(getResources().getColor(R.color.text_color));
                Glide.with(this).load(R.mipmap.icon_accept_n).into(iv_accept);
                Glide.with(this).load(R.mipmap.icon_finish_s).into(iv_finish);
                line_accept.setVisibility(View.GONE);
                line_finish.setVisibility(View.VISIBLE);
                if(ff==null){
                    ff = new FinishFragment();
                    ft.add(R.id.fl_list, ff);
                }else{
                    ft.show(ff);
                }
                break;
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity state has been
        // saved, at the cost of that change possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }

    /*
        * 此方法用于重置所有控件的状态
        * 如果存在某一个碎片不为空的话，则将其隐藏起来
        */
    private void hideFragment(FragmentTransaction ft) {

        if (af != null) {
            ft.hide(af);
        }
        if(ff != null){
            ft.hide(ff);
        }
    }

    /**
     * 重写手机物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is intercepted; every other key gets the default handling.
        if(keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        // A prompt still showing is cancelled first, so exit prompts do not stack.
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
            dialog = null;
        }
        dialog = new CustomerDialog.Bulider()
                .createDialog(this)
                .setMsg("请确认是否退出系统")
                .setConfirmbutton("退出", new CusDialogInterface.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {
                        // Confirming exit closes every activity tracked by ActivityManager.
                        ActivityManager.getInstance().finishAllActivity();
                    }
                })
                .setCancelmbutton("取消", new CusDialogInterface.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                    }
                })
                .build();
        // Returning true marks the back key as consumed.
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("Main","Main --> onDestroy");

        // The flag and both receivers are cleared before the other tracked activities are closed.
        isLogined = false;
        unregisterListener();
        unregisterReLoginListener();
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void onBackPressed() {
        // A back press here closes every tracked activity, not just this one.
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an intent is delivered to this existing instance. Because onCreate does not
        // run again, the header and push state are refreshed here.
        super.onNewIntent(intent);
        Logger.e("main","Main --> onNewIntent");
        isLogined = true;
        tv_name.setText(Master.getName(getApplicationContext()));
        tv_tel.setText(Master.getMobile(getApplicationContext()));
        JPushInterface.resumePush(getApplicationContext());
    }

    public void unregisterListener() {
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
    private void registerScreenListener(){
        // The null check stops repeated calls from registering a second receiver.
        // unregisterListener resets the field so registration can happen again.
        if(mReceiver == null){

            mReceiver = new KeepLiveReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            registerReceiver(mReceiver,filter);
        }

    }

    public void unregisterReLoginListener() {
        if (null != mReLoginReceiver) {
            unregisterReceiver(mReLoginReceiver);
            mReLoginReceiver = null;
        }
    }
    public void registerReLoginListener(){
        // Same guard as the screen listener, so at most one re-login receiver is registered.
        if(mReLoginReceiver == null){
            mReLoginReceiver = new ReLoginBroadCastReceiver();
            IntentFilter filter = new IntentFilter(ACTION_RELOGIN);
            registerReceiver(mReLoginReceiver,filter);
        }
    }
    /**
     * Receives ACTION_RELOGIN broadcasts while registered, between afterInjectViews and onDestroy.
     */
    class ReLoginBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("M","onReceive --> " + intent.getAction());
            //非正常登录状态
            isLogined = false;
            // msg is null if the sender gave no extra. It is forwarded unchanged to LoginActivity.
            String msg = intent.getStringExtra("msg");
            Intent it = new Intent(MainActivity.this,LoginActivity.class);
            it.putExtra("msg",msg);
            startActWithAnim(it);
        }
    }
}
