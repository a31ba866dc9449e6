/*
 * Stores itself in a static field when created, so getInstance returns null until onCreate has
 * run.
 */
package com.mivorio.dev855688.app977562;

import android.app.Application;

/**
 * The manifest's application; getInstance() gives the running instance to code without a context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
