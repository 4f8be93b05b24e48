/*
 * Names the app's two variants and loads each one's login, menu and home activity classes by
 * package name. The parameterized tests build one Variant from each ALL entry. launcher finds the
 * launcher intent the package manager lists for an activity, or returns null.
 */
package com.project.khan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** One of the app's two variants, by package name. */
class Variant {
    /**
     * Each entry is a one-element Object[], which is the form the parameterized runner passes to
     * the test constructors.
     */
    static final List<Object[]> ALL = Arrays.asList(new Object[] {"complete"}, new Object[] {"richindia"});

    final Class<? extends Activity> login, maintest, home;

    Variant(String name) {
        login = load(name, "LoginActivity");
        maintest = load(name, "Maintest");
        home = load(name, "HomeScreenActivity");
    }

    /** The launcher intent that the package manager lists for the activity, or null if it has none. */
    static Intent launcher(Class<? extends Activity> activity) {
        // The query is limited to this app's package, so only its own launcher entries are
        // matched.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activity.getName())) {
                // Returns a copy of the query intent aimed at the matched class, so the activity
                // starts as the launcher would start it.
                return new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name, String activity) {
        try {
            // Builds com.project.khan.<variant>.<activity>; a missing class surfaces as an
            // AssertionError that fails the test.
            return (Class<? extends Activity>) Class.forName("com.project.khan." + name + "." + activity);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
