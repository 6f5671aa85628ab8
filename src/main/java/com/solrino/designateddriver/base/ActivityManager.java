/*
 * Tracks live activities in one process-wide list behind a lazily created singleton. Every method
 * that touches the list is synchronized on that instance. The finishing methods remove entries
 * before calling finish. When those activities later reach onDestroy and call removeActivity,
 * there is nothing left to remove.
 */
package com.solrino.designateddriver.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities; each BaseActivity adds itself when created and leaves when destroyed.
 */
public class ActivityManager {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Drops every activity of this class from the list without finishing it.
     */
    public synchronized void removeActivity(Class<?> cls) {
        // Walking from the end keeps the remaining indices valid while removing. Only an exact
        // class match is removed; subclasses stay.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                activities.remove(i);
            }
        }
    }

    public synchronized void finishAllActivity() {
        // The list is emptied before any finish call, and the loop runs over a copy of the
        // entries.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    public synchronized void finishAllExceptThis(Class<?> cls) {
        // Every activity whose class differs from cls is removed and finished. All instances of
        // cls stay, not just one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() != cls) {
                activities.remove(i);
                activity.finish();
            }
        }
    }
}
