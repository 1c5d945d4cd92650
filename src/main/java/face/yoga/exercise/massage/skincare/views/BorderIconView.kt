/*
 * A CardView that stacks a full-size gradient View beneath a full-size RoundedImageView, with a
 * transparent card background and no elevation until setShowShadow. Each instance picks one of
 * three explore colours at random for the gradient. setRadius keeps the image corners and the
 * gradient's corner radii in step with the card radius. setImage loads a URL into the image
 * through GlideLoader, and setMaxRadius rounds the card fully from its layout size.
 */
package face.yoga.exercise.massage.skincare.views

import app.explore2.ExploreLayoutHelper
import app.core.GlideLoader
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.R
import java.util.Random
import kotlin.math.min

open class BorderIconView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    val imageView: RoundedImageView
    val gradientView: View
    val shadowElevation: Int
    var useMaxRadius = false

    /**
     * Holds a dimension resource ID, which the setter passes to RoundedImageView.setBorderWidth
     * together with a white border colour.
     */
    var borderWidth = R.dimen.icon_border_width
        set(value) {
            field = value
            imageView.setBorderWidth(value)
            imageView.setBorderColor(Color.WHITE)
        }

    var gradientColors: IntArray? = null

    init {
        shadowElevation = context.resources.getDimension(R.dimen._5sdp).toInt()
        // This reaches the setRadius override before imageView and gradientView are assigned,
        // which is why that override and setGradient guard against null.
        radius = 0f
        cardElevation = 0f
        setCardBackgroundColor(0x00)
        gradientView = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(this)
        }
        val index = Random().nextInt(3)
        val gradientColor = ContextCompat.getColor(
            context,
            when (index) {
                1 -> R.color.colorGradientExplore1
                2 -> R.color.colorGradientExplore2
                else -> R.color.colorGradientExplore
            }
        )
        gradientColors = intArrayOf(gradientColor, gradientColor, gradientColor)
        setGradient(gradientColors)
        imageView = RoundedImageView(context).apply {
            layoutParams =  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
            addView(this)
        }
        preventCornerOverlap = false
        useCompatPadding = false

        // Assigning the property to itself runs its setter now that imageView exists, applying the
        // default border.
        this.borderWidth = this.borderWidth
    }

    fun setGradient(colors: IntArray?) {
        this.gradientColors = colors
        val gradientView = gradientView ?: return
        if (colors == null) {
            return
        }
        val gradientDrawable =
            ExploreLayoutHelper.createGradient(colors) ?: return
        val radius = radius
        // All four corners get the card radius so the gradient matches the card's rounding.
        gradientDrawable.cornerRadii = floatArrayOf(radius, radius, radius, radius,
            radius, radius, radius, radius)
        gradientView.background = gradientDrawable
    }

    fun setImage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            if (imageView == null) {
                return
            }
            // Paths under the app's insight folder also set the gradient view visible and go
            // through loadImage; other URLs use loadDrawable. Exceptions from either are printed
            // and ignored.
            if (url.startsWith("${context.filesDir}/insight/")) {
                gradientView.visibility = View.VISIBLE
                GlideLoader.loadImage(context, url).centerCrop().into(imageView)
            } else {
                GlideLoader.loadDrawable(context, url).centerCrop().into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setMaxRadius(useMaxRadius: Boolean) {
        this.useMaxRadius = useMaxRadius
        if (!useMaxRadius) {
            return
        }
        // Uses the layout params' size, so only explicit pixel sizes work: MATCH_PARENT and
        // WRAP_CONTENT are negative and leave the radius unchanged, and layoutParams must already
        // be set. Example: 80 by 60 gives 30, and integer division makes 81 by 81 give 40.
        val width = layoutParams.width
        val height = layoutParams.height
        if (this.useMaxRadius && width > 0 && height > 0) {
            radius = (min(width, height) / 2).toFloat()
        }
    }

    override fun setRadius(radius: Float) {
        val oldRadius = getRadius()
        super.setRadius(radius)
        // The image corner radius drops the fraction; the gradient is rebuilt only when the radius
        // actually changed.
        imageView?.cornerRadius = radius.toInt().toFloat()
        if (oldRadius != radius) {
            setGradient(gradientColors)
        }
    }

    fun setShowShadow(show: Boolean) {
        // The shadow uses the _5sdp elevation read at construction.
        cardElevation = if (show) {
            shadowElevation.toFloat()
        }else {
            0f
        }
    }
}
