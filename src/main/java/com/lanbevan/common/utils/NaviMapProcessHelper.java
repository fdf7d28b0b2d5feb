/*
 * Opens a third-party navigation app at a named destination by building that app's URI and
 * starting an Intent, with one static method per app. Each method first calls checkPackageExits,
 * which scans the packages installed on the device through WindClient's application. If the app is
 * missing, it throws NaviMapNotExitException carrying a prompt message, the package name and a
 * display name. Callers supply GCJ-02 coordinates, and only the Baidu method converts them, to
 * BD-09, before use.
 */
package com.lanbevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.lanbevan.common.BuildConfig;
import com.lanbevan.common.exception.NaviMapNotExitException;
import com.wind.imlib.WindClient;

import java.util.List;

public class NaviMapProcessHelper {

    /**
     * These package names serve both for the installed check and, in three methods, for
     * Intent.setPackage.
     */
    public static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";
    public static final String BAIDUMAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    public static final String QQMAP_PACKAGE_NAME = "com.tencent.map";
    public static final String GOOGLE_MAP = "com.google.android.apps.maps";

    public static void openAmap(Context context, String name, double lat, double lng) throws NaviMapNotExitException {
        if (!checkPackageExits(AMAP_PACKAGE_NAME)) {
            throw new NaviMapNotExitException("请先安装高德地图", AMAP_PACKAGE_NAME, "高德地图");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AMAP_PACKAGE_NAME);

        //添加导航功能
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + BuildConfig.APP_NAME + "&poiname=" + Uri.encode(name) + "&lat="
                + lat + "&lon=" + lng + "&dev=1&style=2"));
        context.startActivity(intent);
    }

    public static void openBaiduMap(Context context, String name, double lat, double lng) throws NaviMapNotExitException {
        if (!checkPackageExits(BAIDUMAP_PACKAGE_NAME)) {
            throw new NaviMapNotExitException("请先安装百度地图", BAIDUMAP_PACKAGE_NAME, "百度地图");
        }
        // The converted latitude and longitude, not the raw arguments, go into the URI below.
        LatLng bdLatLng = WindLocationUtils.GCJ02ToBD09(lat, lng);

        // The destination packs the encoded name and the BD-09 coordinates into one value,
        // separated by a pipe character.
        Uri uri = Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(name) + "|latlng:" + bdLatLng.latitude + "," + bdLatLng.longitude + "&mode=driving&sy=3&index=0&target=1");

        Intent intent = new Intent();
        intent.setPackage(BAIDUMAP_PACKAGE_NAME);
        intent.setData(uri);
        context.startActivity(intent);

    }

    public static void openTencentMap(Context context, String name, double lat, double lng) throws NaviMapNotExitException {
        if (!checkPackageExits(QQMAP_PACKAGE_NAME)) {
            throw new NaviMapNotExitException("请先安装腾讯地图", QQMAP_PACKAGE_NAME, "腾讯地图");
        }

        // tocoord takes the coordinates unconverted, in latitude,longitude order.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" +
                "&to=" + Uri.encode(name) +
                "&tocoord=" + lat + "," + lng +
                "&referer={" + BuildConfig.APP_NAME + "}");
        Intent intent = new Intent();
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openGoogleMap(Context context, String name, double lat, double lng) throws NaviMapNotExitException {
        if (!checkPackageExits(GOOGLE_MAP)) {
            throw new NaviMapNotExitException("请先安装谷歌地图", GOOGLE_MAP, "谷歌地图");
        }

        // q carries "lat,lng(name)", so the encoded name follows the coordinates in parentheses.
        Uri uri = Uri.parse("google.navigation:q=" + lat + "," + lng + "(" + Uri.encode(name) + "),&mode=w");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(GOOGLE_MAP);
        context.startActivity(intent);

    }


    /**
     * Compares each installed package name exactly against pkgName and returns false if none
     * matches or the list is empty. A flag of 0 asks for no extra package details. It uses the
     * app-wide context from WindClient, so no caller context is needed.
     */
    public static boolean checkPackageExits(String pkgName) {
        List<PackageInfo> installedPackages = WindClient.getApp().getPackageManager().getInstalledPackages(0);

        for (PackageInfo packageInfo : installedPackages) {

            if (packageInfo.packageName.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

}
