/*
 * Robolectric tests for the NaviMapProcessHelper openers. With the map packages installed in the
 * shadow PackageManager, each opener must start one intent whose action, package and decoded URI
 * prefix match. With only a lookalike package installed, opening AMap must throw
 * NaviMapNotExitException carrying AMap's package and name, and start nothing. Every call passes
 * latitude before longitude.
 */
package com.lanbevan.common.utils;

import static com.lanbevan.common.utils.NaviMapProcessHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lanbevan.common.exception.NaviMapNotExitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviMapProcessHelperTest {

    /**
     * One plain Activity is the context for every call in a test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startsEachInstalledMapAtThePoint() throws NaviMapNotExitException {
        install(AMAP_PACKAGE_NAME, BAIDUMAP_PACKAGE_NAME, QQMAP_PACKAGE_NAME, GOOGLE_MAP);
        openAmap(activity, "天安门", 39.908692, 116.397477);
        assertStarted(Intent.ACTION_VIEW, AMAP_PACKAGE_NAME, "androidamap://navi?sourceApplication=聊天群&poiname=天安门&lat=39.908692&lon=116.397477&");
        openBaiduMap(activity, "天安门", 39.908692, 116.397477);
        // Only Baidu receives a converted point, 39.908692,116.397477 becoming
        // 39.91503529841739,116.4038500005622; the other maps get the input unchanged.
        assertStarted(null, BAIDUMAP_PACKAGE_NAME, "baidumap://map/direction?destination=name:天安门|latlng:39.91503529841739,116.4038500005622&");
        openTencentMap(activity, "天安门", 39.908692, 116.397477);
        // The Tencent intent is expected with neither an action nor a package set.
        assertStarted(null, null, "qqmap://map/routeplan?type=drive&to=天安门&tocoord=39.908692,116.397477&");
        openGoogleMap(activity, "天安门", 39.908692, 116.397477);
        assertStarted(Intent.ACTION_VIEW, GOOGLE_MAP, "google.navigation:q=39.908692,116.397477(天安门)");
    }

    @Test
    public void missingMapThrowsAndStartsNothing() {
        // A package whose name only begins with AMap's must not count as AMap being installed.
        install(AMAP_PACKAGE_NAME + ".lite");
        NaviMapNotExitException e = assertThrows(NaviMapNotExitException.class,
                () -> openAmap(activity, "天安门", 39.908692, 116.397477));
        assertEquals("请先安装高德地图", e.getMessage());
        assertEquals(AMAP_PACKAGE_NAME, e.getPackageName());
        assertEquals("高德地图", e.getAppName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    private void assertStarted(String action, String packageName, String uriStart) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(packageName, intent.getPackage());
        // Decoding first lets the expected strings hold raw text and separators; only a prefix is
        // compared, so trailing parameters go unchecked.
        String uri = Uri.decode(intent.getDataString());
        assertTrue(uri, uri.startsWith(uriStart));
    }
}
