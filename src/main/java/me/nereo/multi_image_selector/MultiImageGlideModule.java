/*
 * Configures Glide to keep its disk cache in a "uxin" folder in the app's external cache
 * directory, capped at diskCacheSize, and registers no extra components.
 */
package me.nereo.multi_image_selector;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class MultiImageGlideModule implements GlideModule {
    /**
     * Size in bytes: 200 * 1024 * 1024 = 209,715,200, which fits in an int.
     */
    int diskCacheSize = 200 * 1024 * 1024; //200M

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "uxin", diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
