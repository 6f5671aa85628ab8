package com.solrino.designateddriver.fragment;

import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.adapter.FinishTaskListsAdapter;
import com.solrino.designateddriver.base.BaseFragment;
import com.solrino.designateddriver.bean.GetFinishTaskListBean;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Read-only list of finished tasks: no location, permissions or task actions, and no progress
 * spinner.
 */
public class FinishFragment extends BaseFragment{

    private static final String PAGE_NAME = "已完成页";

    /**
     * UI控件
     */
    @BindView(R.id.lv_finish)
    ListView lvFinish;
    @BindView(R.id.sl_finish)
    SwipeRefreshLayout slFinish;
    @BindView(R.id.sl_empty)
    SwipeRefreshLayout slEmpty;

    private List<GetFinishTaskListBean.FinishTaskList> finishTaskList = new ArrayList<>(); //已完成任务列表数据
    private FinishTaskListsAdapter finishTaskListsAdapter = new FinishTaskListsAdapter(this); //已完成任务列表适配器

    @Override
    protected int getResId() {
        return R.layout.frgmt_finish;
    }

    @Override
    protected void afterInjectViews() {

        lvFinish.setAdapter(finishTaskListsAdapter);

        slFinish.setColorSchemeColors(getResources().getColor(R.color.appColor));
        slFinish.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFinishTaskList();
            }
        });

        slEmpty.setColorSchemeColors(getResources().getColor(R.color.appColor));
        slEmpty.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFinishTaskList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        // Loaded on each resume without a spinner; the swipe layouts show their own indicator only
        // on pull.
        getFinishTaskList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getFinishTaskList();
        }
    }

    /**
     * 获取已完成订单列表
     */
    private void getFinishTaskList(){

        // Unlike the accept page, there is no network check here; a request without connectivity
        // ends in onFailed.
        Map<String,Object> param = new ArrayMap<>();
        param.put("masterid", Master.getMasterId(getActivity().getApplicationContext()));
        param.put("token", UrlConfig.getToken());
        String json = JSON.toJSONString(param);

        OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_GET_FINISHTASK_LIST, json, new ResponseCallBack() {
            @Override
            public void onSuccess(Call call, String result) {

                slFinish.setRefreshing(false);
                slEmpty.setRefreshing(false);

                try{
                    GetFinishTaskListBean getTaskListBean = JSON.parseObject(result, GetFinishTaskListBean.class);
                    // Status "1" means success; any other status shows the empty view.
                    if("1".equals(getTaskListBean.getStatus())){

                        finishTaskList = getTaskListBean.getData();
                        // With an empty list only the empty view is shown. The adapter is not
                        // updated and keeps its previous rows hidden.
                        if(finishTaskList.size() > 0){

                            isShowEmty(false);
                            finishTaskListsAdapter.setDate(finishTaskList);
                        }
                        else{

                            isShowEmty(true);
                        }

                    }
                    else{
                        isShowEmty(true);
                    }
                }catch (Exception e){
                    isShowEmty(true);
                    showMsg("请求失败");
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {

                slFinish.setRefreshing(false);
                slEmpty.setRefreshing(false);
                isShowEmty(true);
                showMsg("请求失败");
            }
        });
    }

    /**
     * 判断是否是无数据
     * @param isShow 是否显示
     */
    public void isShowEmty(boolean isShow){

        // The empty view has its own swipe layout so it can still be pulled to refresh. Exactly
        // one of the two is visible.
        if (isShow) {

            slEmpty.setVisibility(View.VISIBLE);
            slFinish.setVisibility(View.GONE);
        } else {

            slEmpty.setVisibility(View.GONE);
            slFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null-checked because the field holds whatever getData() last returned.
        if(finishTaskList != null) {
            finishTaskList.clear();
        }
    }
}
