/*
 * Helpers for picking and cropping images: openGallery and cropImage start system activities whose
 * results come back to the caller's onActivityResult under the given requestCode, and
 * getPathFromUri turns a returned Uri into a file path. isSdCardAvailable reports whether external
 * storage is mounted.
 */
package com.gartenix.goldlead.utils.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 相册选图、裁剪
 */
public final class ImageUtils {

    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开相册，结果以 requestCode 返回
     */
    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用系统裁剪，裁剪结果写入 outputUri，结果以 requestCode 返回
     */
    public static void cropImage(Activity activity, Uri uri, Uri outputUri, int aspectX, int aspectY,
                                 int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the cropping app read access to uri and write access to outputUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Aspect ratio and output size: e.g. aspectX = aspectY = 1 with outputX = outputY = 300
        // asks for a square 300×300 image.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the cropped image is not put in the result Intent; it is written
        // to outputUri, so callers read it from there.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * content:// 或 file:// 的 Uri 转为文件路径，查不到时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws if the provider does
                // not offer the DATA column.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closing releases the cursor; path stays null when the query returned no cursor or no
            // rows.
            cursor.close();
        }
        return path;
    }
}
