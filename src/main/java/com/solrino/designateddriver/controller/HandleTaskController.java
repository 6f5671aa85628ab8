/*
 * Singleton that reports an action on an order to the server. handleTask builds a JSON body from
 * the master id, the current token, the order id, op_type and the coordinates and address in the
 * LocationBean, then posts it asynchronously to DJ_HANDLE_TASK. The reply is sent to exactly one
 * of three listener callbacks: status "1" calls onHandle, any other status calls onHandleFailed,
 * and a parse error or transport failure calls onNetErro. OnUploadImgleListener is declared here
 * but nothing in this class uses it.
 */
package com.solrino.designateddriver.controller;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.solrino.designateddriver.base.BaseBean;
import com.solrino.designateddriver.bean.LocationBean;
import com.solrino.designateddriver.bean.NetPicInfoBean;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public class HandleTaskController
{
	private static volatile HandleTaskController instance;

	private HandleTaskController()
	{
	}

	public static HandleTaskController getInstance()
	{
		if (instance == null)
		{
			synchronized (HandleTaskController.class)
			{
				if (instance == null)
				{
					instance = new HandleTaskController();
				}
			}
		}
		return instance;
	}

	/**
	 * locationBean must be non-null because its getters are called while the body is built. The
	 * listener is stored in the callback and invoked later, when the request completes.
	 */
	public void handleTask(String masterid, LocationBean locationBean, String orderid, String op_type, final OnTaskHandleListener onTaskHandleListener)
	{
		Map<String, Object> map = new ArrayMap<>();
		map.put("masterid", masterid);
		map.put("token", UrlConfig.getToken());
		map.put("orderid", orderid);
		map.put("op_type", op_type);
		// Coordinates are turned into strings by appending "" before they are serialized.
		map.put("lng", locationBean.getLng() + "");
		map.put("lat", locationBean.getLat() + "");
		map.put("nocar_pos", locationBean.getAddress());
		String json = JSON.toJSONString(map);
		OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_HANDLE_TASK, json, new ResponseCallBack()
		{
			@Override
			public void onSuccess(Call call, String msg)
			{
				// The try also wraps the listener calls, so an exception thrown inside onHandle or
				// onHandleFailed is reported again as onNetErro.
				try
				{
					BaseBean base = JSON.parseObject(msg, BaseBean.class);
					// The constant goes on the left, so a null status is treated as failure rather
					// than throwing.
					if ("1".equals(base.getStatus()))
					{
						onTaskHandleListener.onHandle(base.getMsg());
					} else
					{
						onTaskHandleListener.onHandleFailed(base.getMsg());
					}
				} catch (Exception e)
				{
					onTaskHandleListener.onNetErro("网络异常，请稍后重试");
				}
			}

			@Override
			public void onFailed(Call call, IOException e)
			{
				onTaskHandleListener.onNetErro("请求失败");
			}
		});
	}

	public interface OnTaskHandleListener
	{
		void onHandle(String msg);

		void onHandleFailed(String msg);

		void onNetErro(String msg);
	}
	
	public interface OnUploadImgleListener
	{
		void onHandle(NetPicInfoBean netPicInfoBean);
		
		void onHandleFailed(String msg);
		
		void onNetErro(String msg);
	}
}
