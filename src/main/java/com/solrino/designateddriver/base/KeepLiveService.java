/*
 * Runs a Baidu LocationClient for the whole life of the service. onCreate configures and starts it
 * with a listener that hands every fix to sendPosition, and onDestroy stops it. sendPosition sends
 * the master id, token, longitude, latitude and address as JSON, but only while a master id is
 * saved. The service cannot be bound.
 */
package com.solrino.designateddriver.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Takes a location fix every scan span while it runs and posts each one to send_position.
 */
public class KeepLiveService extends Service {

    /**
     * Sixty seconds in milliseconds, the interval between fixes requested from the location
     * client.
     */
    private static final int SCAN_SPAN = 60 * 1000;
    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Address lookup is needed because sendPosition drops any fix without an address string.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // bd09ll is Baidu's longitude and latitude system, so the lng and lat sent are in that
        // system.
        option.setCoorType("bd09ll");
        option.setScanSpan(SCAN_SPAN);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                sendPosition(bdLocation);
            }
        });
        mLocationClient.start();
    }

    private void sendPosition(BDLocation bdLocation) {
        String masterId = Master.getMasterId(getApplicationContext());
        // LoginActivity clears the master id. While it is empty nothing is sent, even though the
        // service may still be running.
        if (TextUtils.isEmpty(masterId) || TextUtils.isEmpty(bdLocation.getAddrStr())) {
            return;
        }
        Map<String, Object> param = new ArrayMap<>();
        param.put("masterid", masterId);
        param.put("token", UrlConfig.getToken());
        // Coordinates are sent as strings, produced by concatenating with an empty literal.
        param.put("lng", bdLocation.getLongitude() + "");
        param.put("lat", bdLocation.getLatitude() + "");
        param.put("address", bdLocation.getAddrStr());
        // The answer is ignored and a failure is not retried; the next fix is simply sent in turn.
        OkHttpUtils.getInstance().AsyncJsonRequestNoLog(UrlConfig.DJ_SEND_POSITION, JSON.toJSONString(param), new ResponseCallBack() {
            @Override
            public void onFailed(Call call, IOException e) {
            }

            @Override
            public void onSuccess(Call call, String response) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping the client ends further fixes and listener callbacks before the service goes
        // away.
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
