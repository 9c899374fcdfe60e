/*
 * Writes a Bitmap as a PNG file named after the given name in the app's cache directory and
 * returns that File. An existing file with the same name is overwritten.
 */
package com.peldetix.doctors.uitls;

import android.graphics.Bitmap;

import com.peldetix.doctors.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Desc : 工具类
 */
public class Tools {

    // 把图片存为缓存目录下的 name.png
    public static File bitmapTofile(Bitmap bitmap, String name) throws IOException {
        File file = new File(App.getInstance().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // The stream is closed in finally, so it is released even when compress or flush
            // throws; the IOException still reaches the caller.
            out.close();
        }
        return file;
    }
}
