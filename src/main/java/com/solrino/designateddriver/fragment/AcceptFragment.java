package com.solrino.designateddriver.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.act.TaskDetailsActivity;
import com.solrino.designateddriver.adapter.TaskListsAdapter;
import com.solrino.designateddriver.base.BaseFragment;
import com.solrino.designateddriver.bean.GetTaskListBean;
import com.solrino.designateddriver.bean.LocationBean;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.controller.HandleTaskController;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.CusDialogInterface;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.Logger;
import com.solrino.designateddriver.utils.NetStateUtils;
import com.solrino.designateddriver.view.CustomerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Lists the driver's open tasks. Accept, refuse and confirm each need a fresh location fix first.
 * The fix sends the request through handleTask, and success reloads the list.
 */
public class AcceptFragment extends BaseFragment{

    private static final String PAGE_NAME = "接单页";

    /**
     * UI控件
     */
    @BindView(R.id.lv_unFinish)
    ListView lvUnFinish;
    @BindView(R.id.sl_unFinish)
    SwipeRefreshLayout slUnFinish;
    @BindView(R.id.sl_empty)
    SwipeRefreshLayout slEmpty;
    @BindView(R.id.empty)
    LinearLayout llEmpty;

    /**
     * Replaced by the response's list on every successful fetch, not merged into it.
     */
    private List<GetTaskListBean.TaskList> taskList = new ArrayList<>();    //任务列表数据
    private TaskListsAdapter taskListsAdapter = new TaskListsAdapter(this); //任务列表适配器

    private String contact_phone = ""; //需拨打的电话号码
    /**
     * The task a pending location-gated operation acts on. It must be set before
     * checkLocationPermission, because the location listener reads it later, off this call path.
     */
    private GetTaskListBean.TaskList mTempTask = null;      //临时的任务
    private LocationBean mLocationBean = null;              //百度定位信息

    /**
     * Chooses which request the next location fix sends, using OperateType values. At 0, or at a
     * value with no case in the listener, a fix only stores the location.
     */
    private int mLocType = 0;   //定位操作类型
    private String mOrderid; //任务详情订单id
    private String mType_code; //订单的分类编码
    private String mStatus_code; //订单的状态编码

    private CustomerDialog dialog;  //对话框

    /**
     * 定位相关
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener djListener = new DaiJiaLocationListener();

    /**
     * 定位请求码
     */
    private static final int REQUEST_LOCATION = 10002;

    /**
     * 打电话请求码
     */
    private static final int REQUEST_PHONE = 10001;

    @Override
    protected int getResId() {
        return R.layout.frgmt_accept;
    }

    @Override
    protected void afterInjectViews() {

        lvUnFinish.setAdapter(taskListsAdapter);
        slUnFinish.setColorSchemeColors(getResources().getColor(R.color.appColor));
        slUnFinish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskList();
            }
        });

        slEmpty.setColorSchemeColors(getResources().getColor(R.color.appColor));
        slEmpty.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskList();
            }
        });

        taskListsAdapter.setOnAdapterCallback(new TaskListsAdapter.OnAdapterCallback() {
            /**
             * 查看详情操作回调
             * @param task
             */
            @Override
            public void onDetail(GetTaskListBean.TaskList task) {

                mOrderid = task.getOrderid();
                mType_code = task.getType_code();
                mStatus_code = task.getStatus_code();

                toDetails();
            }

            /**
             * 拨打电话操作回调
             * @param contact_phone
             */
            @Override
            public void onCall(String contact_phone) {
                // Kept in a field because onRequestPermissionsResult only gets the request code
                // and must still dial this number after a grant.
                AcceptFragment.this.contact_phone = contact_phone;
                checkPhonePermission(contact_phone);
            }

            /**
             * 拒绝任务
             * @param task
             */
            @Override
            public void onRefuse(GetTaskListBean.TaskList task) {

                // Stored before the dialog opens; the location listener reads it once the user
                // confirms.
                mTempTask = task;
                doRefuseOperation(task);
            }

            /**
             * 接受任务
             * @param task
             */
            @Override
            public void onAccept(GetTaskListBean.TaskList task) {

                mTempTask = task;
                doAcceptOperation(task);
            }

            /**
             * 已完成任务
             * @param task
             */
            @Override
            public void onConfirmCancel(GetTaskListBean.TaskList task) {

                // Confirming skips any dialog and goes straight to locating.
                mTempTask = task;
                mLocType = 3;
                checkLocationPermission();
            }
        });
    }

    /**
     * 操作类型
     */
    public interface OperateType{ //1.接单 2.拒绝 3.已完成  4.任务详情

        int loc_accept = 1;
        int loc_refuse = 2;
        int loc_confirm = 3;
        int loc_detail = 4;
    }


    /**
     * 跳转到详情页面
     */
    private void toDetails(){

        Intent intent = new Intent(getActivity(), TaskDetailsActivity.class);
        intent.putExtra("orderid", mOrderid);
        intent.putExtra("type_code", mType_code);
        intent.putExtra("status_code", mStatus_code);
        startActWithAnim(intent);
    }

    /**
     * 拒绝任务
     * @param task
     */
    private void doRefuseOperation(GetTaskListBean.TaskList task) {

        // Only one dialog is kept. The button handlers cancel whatever `dialog` refers to, so an
        // older one is closed and dropped first.
        if(dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }

        dialog = new CustomerDialog.Bulider()
                .createDialog(getActivity())
                .setMsg("请确认是否拒绝受理\""+task.getCar_no()+"\"的代驾任务")
                .setMsgGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL)
                .setConfirmbutton("确认", new CusDialogInterface.OnConfirmbuttonClick() {
                    @Override
                    public void onClick() {

                        dialog.cancel();
                        mLocType = 2;
                        checkLocationPermission();
                    }
                }).setCancelmbutton("取消", new CusDialogInterface.OnCancelbuttonClick() {
                    @Override
                    public void onClick() {
                        dialog.cancel();
                    }
                }).build();
    }

    /**
     * 接受任务
     * @param task
     */
    private void doAcceptOperation(GetTaskListBean.TaskList task) {

        String typeCode = task.getType_code();
        // Type codes "3" and "4" need an explicit confirmation: per the message, the driver must
        // finish this task before starting others. Other types are accepted at once.
        if("3".equals(typeCode) || "4".equals(typeCode)){

            if(dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }

            dialog = new CustomerDialog.Bulider()
                    .createDialog(getActivity())
                    .setMsg("确认开始此代驾任务？确认后需先完成此任务才可开始其他任务。")
                    .setMsgGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL)
                    .setConfirmbutton("确认", new CusDialogInterface.OnConfirmbuttonClick() {
                        @Override
                        public void onClick() {
                            dialog.cancel();
                            mLocType = 1;
                            checkLocationPermission();
                        }
                    }).setCancelmbutton("取消", new CusDialogInterface.OnCancelbuttonClick() {
                        @Override
                        public void onClick() {
                            dialog.cancel();
                        }
                    }).build();
        }
        else {
            mLocType = 1;
            checkLocationPermission();
        }
    }

    /**
     * 接受\拒绝\已完成 任务请求
     */
    private void handleTask(String orderId, String op_type){

        // The location sent is whatever the listener last stored in mLocationBean. On failure the
        // progress shown by initLocation is dismissed here; on success the list reload takes over.
        HandleTaskController.getInstance().handleTask(Master.getMasterId(getActivity().getApplicationContext())
                    , mLocationBean, orderId, op_type, new HandleTaskController.OnTaskHandleListener() {
            @Override
            public void onHandle(String msg) {
                getTaskList();
            }

            @Override
            public void onHandleFailed(String msg) {

                dismissProgress();
                showMsg(msg);
            }

            @Override
            public void onNetErro(String msg) {

                dismissProgress();
                showMsg(msg);
            }
        });
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission(){

        // Below Android M, location permission is granted at install, so locating starts directly.
        // Only coarse is checked, though both coarse and fine are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int coarsePer = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarsePer != PackageManager.PERMISSION_GRANTED) {

                String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                requestPermissions(permissions, REQUEST_LOCATION);
            }
            else {

                initLocation();
            }
        }
        else {

            initLocation();
        }
    }

    /**
     * 开始定位
     */
    private void initLocation() {

        /**
         * 定位
         */
        showProgress();
        // The client is reused across operations; options are reset and the listener registered
        // each time.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(getActivity());
        }
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // bd09ll gives Baidu-system latitude and longitude. The 2000 ms scan span would repeat
        // fixes, but the listener stops the client after the first one.
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(djListener);
        mLocationClient.start();
    }

    /**
     * 拨打电话
     */
    private void callPhone(String contact_phone) {

        TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // An empty SIM operator is taken as no SIM card, so a message is shown instead of dialing.
        if(telManager.getSimOperator().equals("")){
            showMsg("未安装SIM卡");
        }
        else{

            // ACTION_CALL dials immediately without the dialer's confirmation, which is why
            // CALL_PHONE is checked first.
            Intent in_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+contact_phone));
            startActWithAnim(in_phone);
        }
    }

    /**
     * 检查拨打电话权限
     */
    private void checkPhonePermission(String contact_phone){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkWritePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

            if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                requestPermissions(permissions, REQUEST_PHONE);
            }
            else {
                callPhone(contact_phone);
            }
        }
        else {
            callPhone(contact_phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_PHONE:
                // Only the first result is checked: CALL_PHONE here, coarse location in the
                // location case.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(contact_phone);
                }
                else {
                    showMsg("请开启电话权限,否则无法拨打电话");
                }
                break;

            case REQUEST_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                }
                else {
                    showMsg("请开启定位权限,否则会影响使用");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        // Only resume shows the blocking progress; pull-to-refresh and unhiding reload without it.
        showProgress();
        getTaskList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        // Closed here so a confirmation dialog doesn't stay over a paused page.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Show/hide switching doesn't call onResume, so the list is reloaded whenever the page
        // becomes visible again.
        if(!hidden){
            getTaskList();
        }
    }

    /**
     * 获取任务列表
     */
    private void getTaskList(){

        // With no network, nothing is requested and the current list stays as it is.
        if(!NetStateUtils.isNetworkAvailable(getActivity())){

            Logger.e("tag", "======net is not available======");
            dismissProgress();
        }
        else{

            Map<String,Object> param = new ArrayMap<String ,Object>();
            param.put("masterid", Master.getMasterId(getActivity().getApplicationContext()));
            param.put("token", UrlConfig.getToken());
            String json = JSON.toJSONString(param);

            OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_GET_TASK_LIST, json, new ResponseCallBack() {
                @Override
                public void onSuccess(Call call, String result) {

                    // Both indicators are stopped because the request may have come from either
                    // swipe layout.
                    slUnFinish.setRefreshing(false);
                    slEmpty.setRefreshing(false);

                    try{
                        GetTaskListBean getTaskListBean = JSON.parseObject(result,GetTaskListBean.class);
                        // Status "1" means success; any other status shows the empty view.
                        if("1".equals(getTaskListBean.getStatus())){

                            taskList = getTaskListBean.getData();
                            if(taskList.size() > 0){

                                isShowEmty(false);
                                taskListsAdapter.setDate(taskList);
                            }
                            else{

                                isShowEmty(true);
                                // The empty list is still passed on so the adapter drops rows from
                                // the previous load.
                                taskListsAdapter.setDate(taskList);
                            }

                        }
                        else {

                            isShowEmty(true);
                        }

                        dismissProgress();
                    }catch (Exception e){
                        dismissProgress();
                        isShowEmty(true);
                        showMsg("请求失败");
                    }

                }

                @Override
                public void onFailed(Call call, IOException e) {

                    slUnFinish.setRefreshing(false);
                    slEmpty.setRefreshing(false);
                    dismissProgress();
                    isShowEmty(true);
                    showMsg("请求失败");
                }
            });
        }
    }

    /**
     * 判断是否是无数据
     * @param isShow 是否显示
     */
    public void isShowEmty(boolean isShow){

        // The empty view has its own swipe layout so pull-to-refresh still works with no tasks.
        // Exactly one of the two layouts is visible.
        if (isShow) {

            slEmpty.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
            slUnFinish.setVisibility(View.GONE);
        } else {

            slEmpty.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            slUnFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 定位监听器
     */
    public class DaiJiaLocationListener implements BDLocationListener{

        /**
         * One fix per operation. The address is stored in Master even when empty, and an empty
         * address counts as a failed fix.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            String locationInfo = bdLocation.getAddrStr();
            double lng = bdLocation.getLongitude();
            double lat = bdLocation.getLatitude();

            Master.setLocation(getActivity().getApplicationContext(), locationInfo);
            // Stopped before the result is used, so the 2000 ms scan span can't deliver a second
            // fix that repeats the request.
            mLocationClient.stop();

            if(TextUtils.isEmpty(locationInfo)){

                dismissProgress();
                showMsg("无法获取定位,请开启定位权限");
            }
            else {

                Logger.e("BD", "==onReceiveLocation===:" + locationInfo);

                mLocationBean = new LocationBean(locationInfo, lng, lat);

                // Server op codes: accept "1", refuse "2", confirm "4". loc_detail has no case, so
                // it sends nothing.
                switch (mLocType){

                    case OperateType.loc_accept:

                        handleTask(mTempTask.getOrderid(), "1");
                        break;

                    case OperateType.loc_refuse:

                        handleTask(mTempTask.getOrderid(), "2");
                        break;

                    case OperateType.loc_confirm:

                        handleTask(mTempTask.getOrderid(), "4");
                        break;
                }
            }
        }
    }
}
