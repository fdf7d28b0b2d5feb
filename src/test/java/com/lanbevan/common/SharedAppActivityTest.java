/*
 * Robolectric tests that drive SharedAppActivity through button clicks, faked permission grants
 * and faked app installs. Each test opens a fresh screen and checks what reaches the outside: PNG
 * files in public pictures, toasts, and the intents handed to QQ or WeChat, whose extras carry the
 * share params. The helpers run in a set order: click raises a permission request, grant answers
 * it, install adds a package to the shadow PackageManager, and sentTo pops the next started intent
 * and checks its target.
 */
package com.lanbevan.common;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toolbar;

import com.tencent.tauth.UiError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedAppActivityTest {

    private SharedAppActivity activity;
    private String shareUrl;

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(SharedAppActivity.class).setup().get();
        shareUrl = activity.getString(R.string.kit_common_shared_url);
    }

    @Test
    public void opensWithToolbarAsActionBarAndTheCard() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setTitle("title");
        assertEquals("title", toolbar.getTitle());
        assertEquals(shareUrl, ((TextView) activity.findViewById(R.id.kit_common_shared_parent)).getText().toString());
        assertNotNull(toolbar.getNavigationIcon());
    }

    @Test
    public void savesTheCardOnlyOnceStorageIsGranted() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(R.id.kit_common_shared_download);
        // Before the grant nothing is written, because the click only asks for storage permission.
        assertEquals(0, pictures.list().length);

        // The download click is expected to ask with request code 1122; grant fails on any other
        // code.
        grant(1122);
        assertCardPng(pictures.listFiles()[0].getPath());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheCardToQQAndQzoneOnlyWhenInstalled() throws Exception {
        click(R.id.kit_common_shared_tencent);
        // With QQ absent, even a granted share must start no intent and show no toast.
        grant(1121);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A null signature is enough here, since the Tencent stub only checks that the package
        // exists.
        install("com.tencent.mobileqq", null);
        click(R.id.kit_common_shared_tencent);
        Bundle params = sentTo("com.tencent.mobileqq");
        // The QQ share and the Qzone share are told apart by req_type, 5 here and 1 below.
        assertEquals(5, params.getInt("req_type"));
        assertCardPng(params.getString("imageLocalUrl"));
        assertEquals(BuildConfig.APP_NAME, params.getString("appName"));
        assertEquals(shareUrl, params.getString("targetUrl"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The activity is itself the QQ listener, so its callbacks are called directly to check
        // the failure and cancel toasts.
        activity.onError(new UiError());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        activity.onCancel();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // Revoking storage makes the Qzone click ask again, with request code 1120.
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        click(R.id.kit_common_shared_tencent_zone);
        grant(1120);
        params = sentTo("com.tencent.mobileqq");
        assertEquals(1, params.getInt("req_type"));
        assertEquals(shareUrl, params.getString("summary"));
        assertEquals(shareUrl, params.getString("targetUrl"));
        assertCardPng(params.getStringArrayList("imageUrl").get(0));
    }

    @Test
    public void sharesTheCardToWeChatChatAndMoments() throws Exception {
        click(R.id.kit_common_shared_wechat);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The WeChat SDK checks the installed app's signing signature, so the fake install reuses
        // the signature the SDK expects, read by reflection.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        install("com.tencent.mm", new Signature((String) signature.get(null)));
        int[] buttons = {R.id.kit_common_shared_wechat, R.id.kit_common_shared_wechat_moment};
        // The loop index is also the expected scene: 0 for the chat button, 1 for moments.
        for (int scene = 0; scene < buttons.length; scene++) {
            click(buttons[scene]);
            Bundle request = sentTo("com.tencent.mm");
            assertEquals(scene, request.getInt("_wxapi_sendmessagetowx_req_scene"));
            assertTrue(request.getString("_wxapi_basereq_transaction").startsWith("img"));
            byte[] thumb = request.getByteArray("_wxobject_thumbdata");
            // The thumbnail sent to WeChat must decode to a bitmap 120 pixels wide.
            assertEquals(120, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void grant(int requestCode) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Discards the intent that the permission request left queued, so a later sentTo reads the
        // share intent.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Result 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, new int[]{0});
    }

    private void install(String packageName, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{signature};
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private Bundle sentTo(String packageName) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares the package of an explicit component when the intent has one, otherwise the
        // intent's own package.
        assertEquals(packageName, intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage());
        return intent.getExtras();
    }

    private void assertCardPng(String path) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get(path));
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(png, 0, png.length, options);
        assertEquals("image/png", options.outMimeType);
        // The image must be as wide as the card view, which shows it was drawn from that view.
        assertEquals(activity.findViewById(R.id.kit_common_shared_parent).getWidth(), options.outWidth);
    }
}
