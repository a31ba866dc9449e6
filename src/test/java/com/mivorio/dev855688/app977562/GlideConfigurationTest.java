/*
 * Checks that the Glide instance built for the app decodes bitmaps as ARGB_8888, reading that
 * setting through reflection.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void glideBuiltForTheAppDecodesArgb8888() throws Exception {
        Glide glide = Glide.get(TestApp.app());
        // Glide 3.7.0 keeps its decode format behind a package-private getter.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        // Without setAccessible the non-public getter cannot be invoked from this package.
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
