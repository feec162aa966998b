/*
 * Keeps one process-wide set of activities so that all of them can be finished at once. Activities
 * join through addActivity and leave through removeActivity. The set is created on the first add,
 * so finishAll and removeActivity do nothing before then. getInstance creates the single instance
 * under the class lock.
 */
package app.common;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class ActivityManager2 {
    public Set<Activity> activities;


    public static ActivityManager2 instance;

    public static synchronized ActivityManager2 getInstance() {
        if (instance == null)
            instance = new ActivityManager2();
        return instance;
    }
    public void addActivity(Activity activity) {
        if (activities == null)
            activities = new HashSet<Activity>();
        activities.add(activity);
    }

    public void finishAll() {
        if (activities == null)
            return;

        synchronized (activities) {
            for (Activity act : activities)
                act.finish();
        }
    }

    public void removeActivity(Activity activity) {
        if (activities == null)
            return;

        activities.remove(activity);
    }
}
