/*
 * Glide target that shows a loaded drawable in the holder's icon view wrapped in a RippleDrawable,
 * so the icon gets a touch ripple in the given tint. The placeholder passed at load start gets the
 * same treatment.
 */
package app.calendar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.ImageView;

import app.strings.NetUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class RippleDrawableTarget extends CustomTarget<Drawable> {
    public final ColorStateList tint;
    public final PromotionViewHolder holder;

    public RippleDrawableTarget(ColorStateList tint, PromotionViewHolder holder) {
        this.tint = tint;
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        NetUtils.decodeString("", "");
        // The bounds are set to the drawable's intrinsic size before wrapping, giving the ripple
        // layer a defined size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The tint is the ripple colour and the loaded drawable is the content layer; no mask
        // drawable is given.
        RippleDrawable ripple = new RippleDrawable(this.tint, drawable, null);
        ImageView iconView = this.holder.getIconView();
        if (iconView != null) {
            iconView.setImageDrawable(ripple);
        }
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        // A null placeholder is skipped, so the icon keeps whatever it showed before.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RippleDrawable ripple = new RippleDrawable(this.tint, drawable, null);
            ImageView iconView = this.holder.getIconView();
            if (iconView != null) {
                iconView.setImageDrawable(ripple);
            }
        }
    }

    /**
     * Nothing is cleared, so the icon keeps its last drawable after the request is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
