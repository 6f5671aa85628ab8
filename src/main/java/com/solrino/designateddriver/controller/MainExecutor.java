/*
 * An Executor that runs each submitted Runnable on the main thread by posting it to a Handler
 * bound to the main Looper. One shared instance is created when the class loads.
 */
package com.solrino.designateddriver.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor implements Executor
{
    private static MainExecutor MAINTEXECUTOR = findMain();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainExecutor get()
    {
        return MAINTEXECUTOR;
    }

    private static MainExecutor findMain()
    {
        return new MainExecutor();
    }

    @Override
    public void execute(Runnable command)
    {
        // Returns at once; commands run later on the main thread in the order they were posted.
        handler.post(command);
    }

}
