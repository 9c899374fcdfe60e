// Stand-in for EasyRefreshLayout's LoadModel (not served): NONE turns load-more off.
package com.ajguan.library;

public enum LoadModel {
    NONE, COMMON_MODEL
}
