/*
 * Checked exception for a map app that is not installed: the message is for display, and the
 * package name and app name tell callers which app is missing.
 */
package com.lanbevan.common.exception;

/**
 * Thrown when the map app asked for is not installed.
 */
public class NaviMapNotExitException extends Exception {

    private final String packageName;
    private final String appName;

    public NaviMapNotExitException(String message, String packageName, String appName) {
        super(message);
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
