/*
 * Tracks open screens so they can be closed together. The singleton's list, oldest first, serves
 * finishActivityUtil and finishAllActivity, while the static listActivity serves finishToPayHub.
 * BaseActivity adds each screen to both in onCreate and removes it in onDestroy.
 */
package com.melsavan.interfaces.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {
    /**
     * Public and static, so it is shared apart from the singleton and reachable by any caller.
     */
    public static List listActivity = new ArrayList();
    private static ActivityManager instance;
    private ArrayList list;

    public ActivityManager() {
        list = new ArrayList();
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }

    /**
     * Finishes activities from newest to oldest until `activity` is found by identity, leaving it
     * and older ones open. If it is absent, every tracked activity is finished. Entries leave the
     * list when their activity is destroyed.
     */
    public void finishActivityUtil(Activity activity) {
        int i = list.size();
        do {
            int k = i - 1;
            if (i > 0) {
                // Compared by reference; null entries are stepped over without finishing.
                if (list.get(k) != activity) {
                    if (list.get(k) != null) {
                        ((Activity) list.get(k)).finish();
                    }
                    i = k;
                } else {
                    return;
                }
            } else {
                return;
            }
        } while (true);
    }

    /**
     * Does not empty list; entries leave it only through removeActivity.
     */
    public void finishAllActivity() {
        Activity activity;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            activity = (Activity) iterator.next();
            if (activity != null) {
                activity.finish();
            }
        }


    }

    public void finishToPayHub() {
        if (listActivity != null) {
            Activity activity;
            for (Iterator iterator = listActivity.iterator(); iterator.hasNext(); ) {
                activity = (Activity) iterator.next();
                // Closes every live screen except one of the PayHubActivity class, so the pay hub
                // stays; screens already finishing are skipped.
                if (activity != null && !activity.isFinishing() && !activity.getClass().getName().equals("com.melsavan.ui.activity.normalpay.PayHubActivity")) {
                    activity.finish();
                }
            }

        }
    }
}
