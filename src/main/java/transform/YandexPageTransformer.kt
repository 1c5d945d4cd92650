package transform

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Fades article pages out as they slide away from the centre of the pager. */
class YandexPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - abs(position)
    }
}
