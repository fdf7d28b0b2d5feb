/*
 * Stand-in for the maker's IM client (com.wind.imlib), written from its callers: gives the
 * running Application.
 */
package com.wind.imlib;

import android.app.ActivityThread;
import android.app.Application;

public class WindClient {

    public static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
