package com.mivorio.dev855688.app977562;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Module for the Glide image loading library.
 */

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // PREFER_ARGB_8888 asks Glide for full 32-bit color, which costs more memory per decoded
        // image.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
