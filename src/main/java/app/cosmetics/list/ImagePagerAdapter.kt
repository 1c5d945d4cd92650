/*
 * Shows one GuideUserVo per ViewPager page. instantiateItem inflates a page, loads its images with
 * Glide, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject compares against that key, and destroyItem removes it. pages must be assigned
 * before the pager asks for items.
 */
package app.cosmetics.list

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.model2.GuideUserVo
import androidx.viewpager.widget.PagerAdapter as PagerAdapterBase
import app.text.TextFormatter
import app.systembars.PlayerViewHost
import app.ui.text.BoundRunnable
import com.bumptech.glide.Glide

class ImagePagerAdapter : PagerAdapterBase() {

    @JvmField
    var pages: ArrayList<Any?>? = null

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
    }

    /**
     * A null list reports zero pages instead of throwing.
     */
    override fun getCount(): Int {
        val pages = this.pages ?: return 0
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Every element must be a GuideUserVo; any other type makes this cast throw.
        val guide: GuideUserVo = pages!!.get(position) as GuideUserVo
        val pageView: View = PlayerViewHost.inflateView(container,
            2131558911, container, false
        )
        val beforeImage = pageView.findViewById<ImageView>(2131363228)
        val afterImage = pageView.findViewById<ImageView>(2131363227)
        val titleView = pageView.findViewById<AppCompatTextView>(2131364905)
        val nameView = pageView.findViewById<AppCompatTextView>(2131364904)
        val mainImage = pageView.findViewById<ImageView>(2131363226)

        // resultRes is loaded into both the after image and the main image.
        Glide.with(beforeImage)
            .`as`(Drawable::class.java)
            .load(guide.startRes)
            .into(beforeImage)
        Glide.with(afterImage)
            .`as`(Drawable::class.java)
            .load(guide.resultRes)
            .into(afterImage)
        // The string from avatarRes goes to nameView, while titleView is filled by a posted
        // BoundRunnable.
        val title = container.getContext().getResources().getString(guide.avatarRes)
        titleView.post(BoundRunnable(1, titleView, guide))
        nameView.setText(TextFormatter.format(title))
        Glide.with(container)
            .`as`(Drawable::class.java)
            .load(guide.resultRes)
            .into(mainImage)
        container.addView(pageView)
        return pageView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view.equals(`object`)
    }
}
