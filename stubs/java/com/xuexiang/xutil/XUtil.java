// Stand-in for the XUtil library (not served by any reachable registry): only what the app calls.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {
    private static Application application;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private XUtil() {
    }

    /** Keeps the application and follows its activities. */
    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Before init this stub gives null, whereas the library's getContext throws when init has not
     * been called.
     */
    public static Context getContext() {
        return application;
    }

    /** Finishes every activity of the app and ends its process. */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
