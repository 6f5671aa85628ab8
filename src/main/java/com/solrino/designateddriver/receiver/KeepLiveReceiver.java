/*
 * Reacts to any broadcast it is registered for by logging the action and the current hour, then
 * starts or stops the keep-alive service through KeepLiveManager depending on the follow flag that
 * Master returns.
 */
package com.solrino.designateddriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrino.designateddriver.base.KeepLiveManager;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.utils.DateUtils;
import com.solrino.designateddriver.utils.Logger;

public class KeepLiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both log lines print only while UrlConfig.DEBUG is true, because Logger checks that
        // flag.
        Logger.i("KeepLiveReceiver", "KeepLiveReceiver --> onReceive, action : " + action);

        Logger.i("keepLiveReceiver", "hour = " + DateUtils.getHour());

        // Any value other than 1 stops the service, so every broadcast re-applies whatever the
        // current setting is.
        if (Master.getFollow(context) == 1) {
            KeepLiveManager.startKeepLiveService(context);
        } else {
            KeepLiveManager.stopKeepLiveService(context);
        }


    }
}
