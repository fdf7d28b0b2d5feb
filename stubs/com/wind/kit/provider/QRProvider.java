/*
 * Stand-in for the maker's view-to-image helper (com.wind.kit), written from its callers: draws a
 * view into a bitmap and writes it as a PNG.
 */
package com.wind.kit.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRProvider {

    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the view as a PNG into the app's own pictures folder. */
    public static File viewSaveToImage(View view) throws IOException {
        return savePng(view, view.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /** Writes the view as a PNG into the device's public pictures. */
    public static boolean viewSaveToImage(Context context, View view) throws IOException {
        return savePng(view, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).length() > 0;
    }

    private static File savePng(View view, File dir) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "shared_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = loadBitmapFromView(view);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
        return file;
    }
}
