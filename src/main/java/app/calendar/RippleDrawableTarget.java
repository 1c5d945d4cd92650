package app.calendar;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.ImageView;

import app.strings.NetUtils;

import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;

public final class RippleDrawableTarget extends D3.a_2<Drawable> {
    public final ColorStateList tint;
    public final PromotionViewHolder holder;

    public RippleDrawableTarget(ColorStateList tint, PromotionViewHolder holder) {
        this.tint = tint;
        this.holder = holder;
    }

    @Override
    public final void e(SizeReadyCallback callback) {

    }

    @Override
    public final void a(Object resource) {
        Drawable drawable = (Drawable) resource;
        NetUtils.decodeString("", "");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RippleDrawable ripple = new RippleDrawable(this.tint, drawable, null);
        ImageView iconView = this.holder.iconView;
        if (iconView != null) {
            iconView.setImageDrawable(ripple);
        }
    }

    @Override
    public final void b(SizeReadyCallback callback) {
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        if (Util.isValidDimensions(width, height)) {
            callback.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor or call override()");
        }
    }

    @Override
    public final void c(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RippleDrawable ripple = new RippleDrawable(this.tint, drawable, null);
            ImageView iconView = this.holder.iconView;
            if (iconView != null) {
                iconView.setImageDrawable(ripple);
            }
        }
    }
}
