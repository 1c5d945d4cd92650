package app.config;

import android.app.Activity;

import java.util.HashMap;

/**
 * What the explore page's modules are built from: the host activity, the workouts and workout
 * lists by id, the key of the page's module id list, the module class names by module type, the
 * enabled types and each type's options.
 */
public final class ModuleConfig {
    public final Activity activity;
    public HashMap workouts;
    public HashMap workoutLists;
    public String listKey;
    public HashMap moduleClasses = new HashMap();
    public HashMap enabledModules = new HashMap();
    public HashMap moduleOptions = new HashMap();
    /** The search entry's filters and extra values, passed on to the search screen. */
    public HashMap filters;
    public HashMap extras;

    public ModuleConfig(Activity activity) {
        this.activity = activity;
    }
}
