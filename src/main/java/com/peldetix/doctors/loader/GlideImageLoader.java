/*
 * Image loader for the Banner widget. It loads each path with Glide and shows the default icon
 * until the image arrives. The path must be a String; any other type throws ClassCastException at
 * the cast.
 */
package com.peldetix.doctors.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldetix.doctors.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器（path 为图片 URL）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).placeholder(R.mipmap.icon_default).into(imageView);
    }
}
