package app.media.cache;

import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;

/** The Glide parts that the image requests of the app set up once and share. */
public final class AppDatabase {
    private static final AppDatabase INSTANCE = new AppDatabase();

    public Glide glide;
    public Registry registry;
    public Resources resources;
    public StreamBitmapDecoder resourceDecoder;
    public StreamGifDecoder streamDecoder;
    public BitmapEncoder encoder;

    private AppDatabase() {
    }

    public static AppDatabase get() {
        return INSTANCE;
    }
}
