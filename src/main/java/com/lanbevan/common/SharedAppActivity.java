/*
 * Shares a snapshot of the kitCommonSharedParent view, which shows a QR code value held in
 * SharedAppViewModel, to QQ, QQ Zone or WeChat, or saves that snapshot to storage. Click listeners
 * set in initData call methods that check storage permission and then render the view to an image
 * file or bitmap. The QQ paths pass the file path to shared, which builds a Tencent share Bundle
 * and reports the result back through this activity's IUiListener callbacks as toasts. The WeChat
 * path sends an image message with a 120x120 thumbnail and has no result callback here.
 */
package com.lanbevan.common;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.lanbevan.common.databinding.CommActivitySharedAppBinding;
import com.lanbevan.common.vm.SharedAppViewModel;
import com.kongyu.project.ApkEditorLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wind.kit.bean.WindSharedType;
import com.wind.kit.common.WindActivity;
import com.wind.kit.provider.QRProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements SharedActionListener so the view model can start a share, and IUiListener so the
 * Tencent share calls can report back here.
 */
public class SharedAppActivity extends WindActivity<CommActivitySharedAppBinding, SharedAppViewModel>
        implements SharedAppViewModel.SharedActionListener, IUiListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApkEditorLoader.load(this);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public void initData() {
        super.initData();
        // Registering this activity lets the view model trigger shared(...) directly, without
        // going through the buttons below.
        viewModel.setSharedActionListener(this);
        binding.kitCommonSharedTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToTencent();
            }
        });
        binding.kitCommonSharedTencentZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToTencentZone();
            }
        });

        binding.kitCommonSharedWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
            }
        });
        binding.kitCommonSharedWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
            }
        });

        binding.kitCommonSharedDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadShareView();
            }
        });

    }

    /**
     * The request code 1122 must match the one passed to requestPermissions. After the user grants
     * access, EasyPermissions runs this method again, so the save resumes without a second tap.
     * That only works because onRequestPermissionsResult forwards the result.
     */
    @AfterPermissionGranted(1122)
    private void downloadShareView() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请求获取权限", 1122, perms);
            return;
        }
        try {
            // On success it shows a toast and returns early. Both a false return and an
            // IOException fall through to the single failure toast below.
            if (QRProvider.viewSaveToImage(this, binding.kitCommonSharedParent)) {
                showSuccessToast("保存成功");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        showErrorToast("保存失败");
    }

    /**
     * This is the same permission pattern with its own code, 1120, so the re-run after a grant
     * performs the QQ Zone share and not another action.
     */
    @AfterPermissionGranted(1120)
    private void shareToTencentZone() {

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请求获取权限", 1120, perms);
            return;
        }

        try {
            // The rendered image file's path goes to shared. Any exception here, including a null
            // file making getPath throw, ends in the failure toast.
            File file = QRProvider.viewSaveToImage(binding.kitCommonSharedParent);
            shared(WindSharedType.QQZONE, file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast("分享失败");
        }
    }

    /**
     * This uses code 1121 so the re-run after a grant starts the QQ friend share.
     */
    @AfterPermissionGranted(1121)
    private void shareToTencent() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "请求获取权限", 1121, perms);
            return;
        }
        try {
            File file = QRProvider.viewSaveToImage(binding.kitCommonSharedParent);
            shared(WindSharedType.QQ, file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            showErrorToast("分享失败");
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.comm_activity_shared_app;
    }

    @Override
    public int initVariableId() {
        return BR.SharedAppVM;
    }

    @Override
    public SharedAppViewModel initViewModel() {
        return ViewModelProviders.of(this).get(SharedAppViewModel.class);
    }


    /**
     * Only QQ and QQZONE are handled, and other types do nothing. If the installed QQ cannot take
     * this kind of share, the method returns with no toast.
     */
    @Override
    public void shared(WindSharedType type, String pic) {

        switch (type) {
            case QQ: {

                if (!Tencent.isSupportShareToQQ(this)) {
                    //qq版本太低
                    return;
                }
                // The instance is built from the qq_app_id string resource with this activity as
                // context.
                Tencent tencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id), this);

                final Bundle params = new Bundle();
                params.putInt("req_type", 5);
                // The local image path and the QR value as targetUrl go into the Bundle. Because
                // this activity is passed as the listener, the outcome arrives at onComplete,
                // onError or onCancel.
                params.putString("imageLocalUrl", pic);
                params.putString("appName", BuildConfig.APP_NAME);
                params.putString("targetUrl", viewModel.mQRCodeValue.get());
                tencent.shareToQQ(this, params, this);
                break;
            }
            case QQZONE: {
                if (!Tencent.isSupportPushToQZone(this)) {
                    //qq空间版本太低
                    return;
                }
                Tencent tencent = Tencent.createInstance(getResources().getString(R.string.qq_app_id), this);

                final Bundle params = new Bundle();
                // The QR value is used both as the summary and as the link target.
                params.putInt("req_type", 1);
                params.putString("title", BuildConfig.APP_NAME);
                //分享内容
                params.putString("summary", viewModel.mQRCodeValue.get());
                //链接
                params.putString("targetUrl", viewModel.mQRCodeValue.get());

                // QQ Zone takes image paths as a string list under imageUrl, so the single picture
                // is wrapped in a one-element list.
                ArrayList<String> list = new ArrayList<>();
                list.add(pic);
                //利用ArrayList传入本地多张图片路径
                params.putStringArrayList("imageUrl", list);
                tencent.shareToQzone(this, params, this);
                break;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onComplete(Object o) {

        showSuccessToast("分享成功");
    }

    @Override
    public void onError(UiError uiError) {

        showErrorToast("分享失败");
    }

    @Override
    public void onCancel() {

        showErrorToast("取消分享");

    }


    /**
     * Warnings from the Tencent SDK are ignored, so they produce no toast.
     */
    @Override
    public void onWarning(int i) {

    }


    /**
     * This works on an in-memory bitmap, so unlike the QQ paths it writes no file and requests no
     * permission. wxScene selects the target: WXSceneSession for a chat, WXSceneTimeline for
     * moments.
     */
    private void shareToWeChat(int wxScene) {

        Bitmap originBitmap = QRProvider.loadBitmapFromView(binding.kitCommonSharedParent);


        final WXImageObject wxImageObject = new WXImageObject(originBitmap);
        final WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;


        // thumbData holds the PNG bytes of a 120x120 scaled bitmap. Passing true makes
        // bmpToByteArray recycle that scaled bitmap once it is encoded.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(originBitmap, 120, 120, true);
        originBitmap.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix followed by the current millis, so a clock value of
        // 1234 gives "img1234".
        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = wxScene;

        // The API object is created from the wx_app_id string resource on each send.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id), true);
        api.sendReq(req);
    }


    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value of 100 does not shrink
     * the output. When needRecycle is true, the caller must not use bmp afterwards. The byte array
     * is taken before close, and a failed close is only logged.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String buildTransaction(final String type) {
        // A null type yields just the millis digits, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
