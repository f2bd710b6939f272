package com.galnelix.app5ksy.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理: 记录打开的Activity, 栈顶为当前Activity
 */
public class AppManage {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManage instance;

    private AppManage() {
    }

    public static AppManage getInstance() {
        if (instance == null) {
            synchronized (AppManage.class) {
                if (instance == null) {
                    instance = new AppManage();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity(栈中最后一个压入的), 栈为空时返回null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity并移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }
}
