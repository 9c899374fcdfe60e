/*
 * An eagerly created singleton around one private SharedPreferences file named "shared_utils".
 * init must be called with a Context before the preferences are used, and calling init again
 * replaces the held instance.
 */
package com.peldetix.doctors.uitls;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc : SharedPreferences 单例
 */
public class SharedUtils {

    private static final String NAME = "shared_utils";
    private static final SharedUtils sInstance = new SharedUtils();

    /**
     * Null until init runs.
     */
    private SharedPreferences mPreferences;

    private SharedUtils() {
    }

    public static SharedUtils getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
