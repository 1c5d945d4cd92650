package app.calendar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** The promotion's flag icon loaded from its link: shown with the same ripple as the built-in flag. */
class PromotionIconTarget(
    private val colorStateList: ColorStateList,
    private val holder: PromotionViewHolder
) : CustomTarget<Drawable>() {

    override fun onLoadStarted(placeholder: Drawable?) {
        if (placeholder != null) holder.iconView?.setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        resource.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
        holder.iconView?.setImageDrawable(RippleDrawable(colorStateList, resource, null))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        holder.iconView?.setImageDrawable(placeholder)
    }
}
