// Stand-in for youth5201314/banner's OnBannerListener (not served): told the 0-based position of a tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
