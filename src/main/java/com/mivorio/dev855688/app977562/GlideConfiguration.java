/*
 * Sets up Glide through a GlideModule. It makes Glide prefer ARGB_8888 decoding, with four bytes
 * per pixel and an alpha channel, and it registers no extra components.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Module for the Glide image loading library.
 */

public class GlideConfiguration implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
