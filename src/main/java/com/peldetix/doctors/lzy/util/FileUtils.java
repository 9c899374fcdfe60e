/*
 * Splits file names at their last dot.
 */
package com.peldetix.doctors.lzy.util;

/**
 * Desc : 文件名工具
 */
public class FileUtils {

    // 扩展名（不含点），没有点时返回原名
    public static String getExtensionName(String filename) {
        int dot = filename.lastIndexOf('.');
        // A trailing dot, as in "a.", returns the whole name; "a.tar.gz" gives "gz".
        if (dot > -1 && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return filename;
    }

    // 去掉扩展名的文件名
    public static String getFileNameNoEx(String filename) {
        int dot = filename.lastIndexOf('.');
        // "a.tar.gz" gives "a.tar", and ".bashrc" gives an empty string.
        if (dot > -1) {
            return filename.substring(0, dot);
        }
        return filename;
    }
}
