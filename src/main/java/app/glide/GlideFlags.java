package app.glide;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import imageload.ResourceEncoder;

public final class GlideFlags {

    public static final Option<Boolean> glideFlag =
            Option.memory("com.google.android.decode.image.ZOE.Glide", false);


    public static Option<ResourceEncoder<InputStream>> streamOption;
}
