package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import drawables.DrawableEncoder;

import encoders.EncryptedStreamEncoder;
import com.bumptech.glide.load.model.StreamEncoder;

import gifs.GifEncoder;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import imagebitmap.ResourceDecoder;

import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;

import com.bumptech.glide.load.Option;

import imagemodel.InputStreamEncoder;

public final class GlideManager {
    public static GlideManager instance;
    public com.bumptech.glide.b_2 glide;
    public com.bumptech.glide.j_2 requestManager;
    public Resources resources;
    public EncryptedStreamEncoder registry;
    public ResourceDecoder streamDecoder;
    public StreamGifDecoder encoderRegistry;


    public static synchronized GlideManager getInstance() {
        if (instance == null) {
            instance = new GlideManager();
        }
        return instance;
    }


    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (glide == null || requestManager == null) {
            glide = com.bumptech.glide.b_2.b(context);
            requestManager = glide.d;
            resources = context.getResources();

            requestManager.g(Drawable.class, new DrawableEncoder());
            requestManager.g(GifDrawable.class, new GifEncoder());

            requestManager.h(new StreamEncoder(glide.e));

            if (this.streamDecoder == null) {
                Resources resources = context.getResources();
                Downsampler downsampler = new Downsampler(this.requestManager.e(), resources.getDisplayMetrics(),
                        this.glide.a,
                        this.glide.e);
                this.streamDecoder = new ResourceDecoder(downsampler, this.glide.e);
            }
            if (this.encoderRegistry == null) {
                ByteBufferGifDecoder gifDecoder = new ByteBufferGifDecoder(context, this.requestManager.e(),
                        this.glide.a,
                        this.glide.e);
                this.encoderRegistry = new StreamGifDecoder(this.requestManager.e(), gifDecoder, this.glide.e);
            }

            this.registry = new EncryptedStreamEncoder(this.glide.e);
            GlideFlags.streamOption = Option.memory("com.dj.FLAG_OF_ENCODER_OPTION", new InputStreamEncoder(this.glide.e));
        }
    }
}
