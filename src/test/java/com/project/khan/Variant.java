package com.project.khan;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

/** One of the app's two variants, by package name. */
class Variant {
    static final List<Object[]> ALL = Arrays.asList(new Object[] {"complete"}, new Object[] {"richindia"});

    final Class<? extends Activity> login, maintest, home;

    Variant(String name) {
        login = load(name, "LoginActivity");
        maintest = load(name, "Maintest");
        home = load(name, "HomeScreenActivity");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> load(String name, String activity) {
        try {
            return (Class<? extends Activity>) Class.forName("com.project.khan." + name + "." + activity);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
