package com.peldetix.doctors.im.util;

/**
 * Desc : 工具类
 */
public class Tools {

    /**
     * Treats null, empty and whitespace-only strings as empty.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }
}
