/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves: asks the PackageManager
 * whether QQ is installed, and hands a share's params and the app id to QQ by an intent.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean isSupportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportPushToQZone(Context context) {
        return isSupportShareToQQ(context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE_NAME)
                    .putExtras(params).putExtra("appId", appId));
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError());
            return;
        }
        // Success is reported as soon as the intent starts, whereas the real QQ SDK calls the
        // listener only after QQ returns a result through onActivityResult.
        listener.onComplete(null);
    }
}
