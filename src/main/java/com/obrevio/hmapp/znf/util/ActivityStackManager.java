/*
 * Keeps a lazily created singleton that tracks live activities in a main stack and in a separate
 * temporary stack, both static and therefore shared by every caller. Activities are pushed with
 * addActivity or addTempActivity and later finished by reference, by class, by count or all at
 * once, and finishing also removes them from the stack. Each stack is created on its first add, so
 * every read or finish method expects the matching add to have run first. exitApp finishes
 * everything and then ends the process.
 */
package com.obrevio.hmapp.znf.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;

    /**
     * Holds activities pushed alongside the main stack; finishActivitiesCount pops this stack and
     * the main stack in pairs.
     */
    private static Stack<Activity> tempActivityStack;//临时

    private ActivityStackManager() {
    }

    /**
     * 单一实例
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 添加Activity到临时堆栈
     */
    public void addTempActivity(Activity activity){
        if (tempActivityStack == null) {
            tempActivityStack = new Stack<Activity>();
        }
        tempActivityStack.add(activity);
    }


    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        // lastElement throws NoSuchElementException on an empty stack, and the field is still null
        // before the first addActivity; neither case is caught here.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 结束栈顶元素(堆栈中最后一个压入的)
     */
    public void finishTopActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops the lowest equal entry, so an activity added twice keeps
            // its upper entry.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     *
     * @param cls 指定类
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        try {
            Stack<Activity> list = new Stack<Activity>();
            // Matches go into a side list and are removed after the loop, because removing from
            // the stack inside the for-each would throw ConcurrentModificationException. Matching
            // uses the exact class, so subclasses of cls stay in the stack. Activities that are
            // already finishing are skipped and also stay.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                    list.add(activity);
                    activity.finish();
                }
            }
            activityStack.removeAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // Finishing leaves the stack unchanged, so indexing stays valid during the loop, and clear
        // empties it afterwards.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp(Context context) {
        // Any exception is swallowed, and then System.exit is never reached and the process keeps
        // running.
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    public int getActivityPosition(Activity acticity) {
        // Stack.search returns the 1-based distance from the top, or -1 if the activity is absent:
        // after pushes A, B, C, search(C) is 1 and search(A) is 3.
        return activityStack.search(acticity);
    }

    public void finishLastTempActivity() {
        try {
            // Only the temp stack loses its top, and the main stack keeps its entry for that
            // activity. On an empty temp stack lastElement throws, and the exception is printed.
            Activity activity = tempActivityStack.lastElement();
            tempActivityStack.remove(activity);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //结束最近调用几个页面
    public void finishActivitiesCount(String count) {
        try {
            int counts = Integer.parseInt(count);
            // Each round finishes and removes the top of both stacks together, so the most recent
            // temp activities are taken to be the most recent main ones as well. The count is
            // capped at the temp stack size: "5" with 3 temp entries runs 3 rounds. A non-numeric
            // string throws NumberFormatException, which is caught and printed.
            if (counts <= tempActivityStack.size()) {
                for (int i = 0; i < counts; i++) {
                    tempActivityStack.lastElement().finish();
                    tempActivityStack.remove(tempActivityStack.lastElement());
                    activityStack.lastElement().finish();
                    activityStack.remove(activityStack.lastElement());
                }
            } else {
                int size = tempActivityStack.size();
                for (int i = 0; i < size; i++) {
                    tempActivityStack.lastElement().finish();
                    tempActivityStack.remove(tempActivityStack.lastElement());
                    activityStack.lastElement().finish();
                    activityStack.remove(activityStack.lastElement());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
