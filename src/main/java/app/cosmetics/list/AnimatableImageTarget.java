/*
 * Image-loading target for a day row that swaps the row's Lottie placeholder for the loaded
 * drawable and starts its animation when it has one.
 */
package app.cosmetics.list;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.media.ImageTarget;
import app.strings.NetUtils;

/**
 * ImageTarget that hides the per-row Lottie overlay and starts an animatable drawable.
 */
public final class AnimatableImageTarget extends ImageTarget {
    public final DayListAdapter.DayViewHolder holder;

    public AnimatableImageTarget(DayListAdapter.DayViewHolder holder, ImageView iv) {
        super(iv);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object o) {
        // Throws ClassCastException if the loader delivers anything other than a Drawable.
        var resource = (Drawable) o;
        NetUtils.decodeString("", "");
        // The Lottie view is hidden and its animation cancelled before the drawable is set, so the
        // two never show at once.
        holder.getBinding().lottieView.setVisibility(View.GONE);
        holder.getBinding().lottieView.cancelAnimation();
        setDrawable(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
