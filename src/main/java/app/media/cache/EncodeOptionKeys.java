package app.media.cache;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

/** The request options that the app's image requests carry for its encoder. */
public final class EncodeOptionKeys {
    /** Whether the app's encoder is used. */
    public static final Option<Boolean> enabled = Option.memory("com.dj.FLAG_OF_ENCODER_ENABLED", false);

    /** The encoder used, set up with the first request. */
    public static Option<BitmapEncoder> encoder;

    private EncodeOptionKeys() {
    }
}
