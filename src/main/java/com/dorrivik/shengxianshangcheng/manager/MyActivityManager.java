/*
 * Holds one process-wide list of activities that callers register and unregister, so
 * finishAllActivity can close every activity still listed.
 */
package com.dorrivik.shengxianshangcheng.manager;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps every open activity so that all of them can be closed at once.
 */
public class MyActivityManager {
    private static MyActivityManager instance;
    /**
     * Strong references: an activity stays reachable until removeActivity; adding one twice gives
     * two entries.
     */
    private final ArrayList<Activity> activityList = new ArrayList<>();

    private MyActivityManager() {}

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy so removeActivity calls during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied here, so later removeActivity calls from the finished activities find nothing to
        // remove.
        activityList.clear();
    }
}
