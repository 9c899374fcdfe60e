// Stand-in for youth5201314/banner's ImageLoaderInterface (not served): makes and fills the banner's image views.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Fixed to ImageView; the library's interface is generic over View.
 */
public interface ImageLoaderInterface {

    void displayImage(Context context, Object path, ImageView imageView);

    ImageView createImageView(Context context);
}
