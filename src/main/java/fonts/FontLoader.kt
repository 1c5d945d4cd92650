package fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's fonts by resource id, and a font from the assets into a file whose path it
 * hands to [listener] (see FontLoadTask).
 */
class FontLoader(
    @JvmField val context: Context,
    @JvmField val fontName: String,
    @JvmField var listener: FontListener?
) {
    @JvmField
    var fontPath: String? = null

    interface FontListener {
        fun onFontLoaded(name: String, path: String?)
    }

    object Drawables {
        @JvmStatic
        fun getDrawable(resources: Resources, id: Int, theme: Resources.Theme?): Drawable? =
            ResourcesCompat.getDrawable(resources, id, theme)
    }

    object Colors {
        @JvmStatic
        fun getColor(resources: Resources, id: Int, theme: Resources.Theme?): Int =
            ResourcesCompat.getColor(resources, id, theme)
    }

    companion object {
        /** Paths of the asset fonts already written to files, by asset name. */
        @JvmField
        val fontCache = HashMap<String, Any?>()

        /** The asset name of a font: fonts live under fonts/ in the assets. */
        @JvmStatic
        fun pangle(fontName: String): String =
            if (fontName.contains('/')) fontName else "fonts/$fontName"

        @JvmStatic
        fun load(id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)

        @JvmStatic
        fun loadFont(id: Int, context: Context): Typeface? = load(id, context)

        @JvmStatic
        fun loadTypeface(id: Int, context: Context): Typeface? = load(id, context)

        @JvmStatic
        fun resolve(id: Int, context: Context): Typeface? = load(id, context)

        @JvmStatic
        fun getFont(id: Int, context: Context): Typeface? = load(id, context)

        @JvmStatic
        fun getFont(context: Context, id: Int): Typeface? = load(id, context)

        @JvmStatic
        fun getTypeface(id: Int, context: Context): Typeface? = load(id, context)

        @JvmStatic
        fun BackgroundExecutor(id: Int, context: Context): Typeface? = load(id, context)
    }
}
