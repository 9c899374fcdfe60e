// Stand-in for Freeline's runtime FreelineCore (not served): a development hot-reload tool; here init does nothing.
package com.antfortune.freeline;

import android.app.Application;

public class FreelineCore {

    public static void init(Application app) {
    }
}
