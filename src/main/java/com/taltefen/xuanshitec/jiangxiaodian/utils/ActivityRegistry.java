/*
 * Holds one lazily created registry whose HashMap maps names to Activity instances. Callers get it
 * through getInstance and add entries with putActivity.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.Activity;

import java.util.HashMap;

/**
 * 这是一个Activity注册器，它的主要功能是将创建好的Activity名号实例注册到注册器中
 */
public final class ActivityRegistry {

    private static ActivityRegistry instance = null;
    private HashMap<String, Activity> activities = null;

    private ActivityRegistry() {
        activities = new HashMap<String, Activity>();
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /**
     * 添加一个 key = name value = Activity 的实例
     */
    public final Activity putActivity(String name, Activity activity) {
        // A repeated name replaces the earlier Activity, and that earlier one, or null, is
        // returned.
        return activities.put(name, activity);
    }

}
