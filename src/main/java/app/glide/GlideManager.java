/*
 * Sets up Glide once per process: a lazily created singleton fetches Glide and its Registry from a
 * Context. It then registers drawable, GIF and InputStream encoders, and builds bitmap and GIF
 * stream decoders that share Glide's bitmap and array pools. Last, it creates an
 * EncryptedStreamEncoder and publishes a StreamEncoder through GlideFlags.streamOption. Code that
 * reads those fields or that option must run after init has succeeded.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import drawables.DrawableEncoder;

import encoders.EncryptedStreamEncoder;
import com.bumptech.glide.load.model.StreamEncoder;

import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;

import com.bumptech.glide.load.Option;

import java.io.InputStream;

public final class GlideManager {
    public static GlideManager instance;
    public com.bumptech.glide.Glide glide;
    public com.bumptech.glide.Registry requestManager;
    public Resources resources;
    public EncryptedStreamEncoder registry;
    public StreamBitmapDecoder streamDecoder;
    public StreamGifDecoder encoderRegistry;


    /**
     * Synchronized so concurrent first calls create one shared instance; init itself is not
     * synchronized.
     */
    public static synchronized GlideManager getInstance() {
        if (instance == null) {
            instance = new GlideManager();
        }
        return instance;
    }


    /**
     * A null context leaves every field unset and returns without touching Glide.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The setup block runs only while glide or the Registry is missing, so repeated init calls
        // do not append the same encoders to the Registry twice.
        if (glide == null || requestManager == null) {
            glide = com.bumptech.glide.Glide.get(context);
            requestManager = glide.getRegistry();
            resources = context.getResources();

            requestManager.append(Drawable.class, new DrawableEncoder());
            requestManager.append(GifDrawable.class, new GifDrawableEncoder());

            // prepend places this InputStream encoder ahead of any InputStream encoders already
            // registered, while the two appends above go after existing entries.
            requestManager.prepend(InputStream.class, new StreamEncoder(glide.getArrayPool()));

            // Each decoder is built only when still null, so one set earlier is kept; the local
            // resources here shadows the field assigned above.
            if (this.streamDecoder == null) {
                Resources resources = context.getResources();
                Downsampler downsampler = new Downsampler(this.requestManager.getImageHeaderParsers(), resources.getDisplayMetrics(),
                        this.glide.getBitmapPool(),
                        this.glide.getArrayPool());
                this.streamDecoder = new StreamBitmapDecoder(downsampler, this.glide.getArrayPool());
            }
            if (this.encoderRegistry == null) {
                ByteBufferGifDecoder gifDecoder = new ByteBufferGifDecoder(context, this.requestManager.getImageHeaderParsers(),
                        this.glide.getBitmapPool(),
                        this.glide.getArrayPool());
                this.encoderRegistry = new StreamGifDecoder(this.requestManager.getImageHeaderParsers(), gifDecoder, this.glide.getArrayPool());
            }

            this.registry = new EncryptedStreamEncoder(this.glide.getArrayPool());
            GlideFlags.streamOption = Option.memory("com.dj.FLAG_OF_ENCODER_OPTION", new StreamEncoder(this.glide.getArrayPool()));
        }
    }
}
