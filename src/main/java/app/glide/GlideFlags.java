package app.glide;

import java.io.InputStream;

import imageload.OptionKey;
import imageload.ResourceEncoder;

public final class GlideFlags {

    public static final OptionKey<Boolean> glideFlag =
            OptionKey.of(false, "com.google.android.decode.image.ZOE.Glide");


    public static OptionKey<ResourceEncoder<InputStream>> streamOption;
}
