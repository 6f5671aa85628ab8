/*
 * Stand-in for the JPush push service client (not served by any reachable registry). setAlias
 * answers through the callback at once; no push server is reached and no push arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void resumePush(Context context) {
    }
}
