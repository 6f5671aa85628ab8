package com.solrino.designateddriver.base;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the service that reports the driver's position while the driver is logged in.
 */
public class KeepLiveManager {

    public static void startKeepLiveService(Context context) {
        context.startService(new Intent(context, KeepLiveService.class));
    }

    public static void stopKeepLiveService(Context context) {
        context.stopService(new Intent(context, KeepLiveService.class));
    }
}
