package app.media;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for an ImageView: subclasses receive the loaded drawable in
 * {@link #onResourceReady(Object)} and keep an animatable drawable in {@link #animatable}, which
 * runs while the request's lifecycle is started.
 */
public abstract class ImageTarget extends ImageViewTarget<Drawable> {
    @Nullable
    protected Animatable animatable;

    public ImageTarget(ImageView view) {
        super(view);
    }

    /** Receives the loaded drawable. */
    public abstract void onResourceReady(Object resource);

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
        onResourceReady((Object) resource);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        animatable = resource instanceof Animatable ? (Animatable) resource : null;
        setDrawable(resource);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }
}
