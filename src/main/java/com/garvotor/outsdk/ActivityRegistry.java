/*
 * Holds a single registry for the whole process, created on first use under the class lock, which
 * keeps activities in the order they were added.
 */
package com.garvotor.outsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that the plug-in's controls run in.
 */
public final class ActivityRegistry {
    private static ActivityRegistry instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null)
            instance = new ActivityRegistry();
        return instance;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same activity twice stores it twice.
        activities.add(activity);
    }
}
