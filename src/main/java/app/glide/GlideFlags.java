/*
 * Holds two shared Glide options: a memory-only boolean that defaults to false, and a stream
 * encoder option that stays null until GlideManager.init assigns it.
 */
package app.glide;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Encoder;

public final class GlideFlags {

    public static final Option<Boolean> glideFlag =
            Option.memory("com.google.android.decode.image.ZOE.Glide", false);


    public static Option<Encoder<InputStream>> streamOption;
}
