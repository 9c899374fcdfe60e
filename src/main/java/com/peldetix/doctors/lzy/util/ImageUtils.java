/*
 * Builds server image addresses from an id and an extension, resolves a picked image Uri to a file
 * path, loads a downscaled bitmap and writes a bitmap to a file. These can be chained: a path from
 * getRealFilePath can be loaded with getSmallBitmap and saved with getSaveImageFile, which returns
 * the new path.
 */
package com.peldetix.doctors.lzy.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.peldetix.doctors.lzy.apiserver.ApiConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Desc : 图片地址与图片文件工具
 */
public class ImageUtils {

    // 压缩图片的最大宽高
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    // 公开图片地址
    public static String getImgUrl(String id, String ext) {
        return ApiConstant.APP_API + ApiConstant.API_LOAD_FILE + "/" + id + "." + ext;
    }

    // 认证用的私有图片地址
    public static String getImgUrlCertify(String id, String ext) {
        return ApiConstant.APP_API + ApiConstant.API_LOAD_FILE_CERTIFY + "/" + id + "." + ext;
    }

    // Uri 转文件路径
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, or with the file scheme, already holds the path; content Uris are
        // looked up through the media DATA column, and any other scheme yields null.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                // If there is no row or no DATA column, data stays null; the cursor is closed
                // either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    // 按比例缩小读取图片
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the size into outWidth and outHeight, not the pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while another halving would still reach the limit on either
        // side: a 1920x1080 image gets 4 and decodes to 480x270.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH
                || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    // 保存图片到 dir/fileName，返回文件路径
    public static String getSaveImageFile(Bitmap bitmap, int quality, Bitmap.CompressFormat format,
                                          String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        // Opening the stream creates or truncates the file and fails if dir does not exist;
        // finally closes it even when compress or flush throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
