/*
 * Stand-in for an outside loader that the share screen calls on creation; it does nothing here.
 */
package com.kongyu.project;

import android.app.Activity;

public class ApkEditorLoader {

    public static void load(Activity activity) {
    }
}
