/*
 * Binds GuideDesignerVo entries to image cards whose width is a fixed fraction of the real screen
 * width. Each bind loads the image through Glide and sets the title and description from the
 * item's resource values. It then picks the description's text size from device-size and locale
 * checks.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.model2.GuideDesignerVo
import com.bumptech.glide.Glide

class ImageCardAdapter(
    val items: ArrayList<GuideDesignerVo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val SMALL_TEXT_LANGUAGE = ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //1.加载 ImageCardHolder 的xml 布局
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.layout_image_article_list, parent, false)

        // 2. 获取屏幕宽度（px）
        val screenWidth = DisplayUtils.getRealWidthPx(parent.context)

        // 3. 设置 item 宽度
        val layoutParams = view.layoutParams
        // Width is 281/370 of the real screen width; for example, 1080 px gives 820.2, which
        // truncates to 820 px. Height wraps the content.
        layoutParams.width = (screenWidth * 281 / 370f).toInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
        return ImageCardHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ImageCardHolder
        val item = items[position]
        // The image and title views are asserted non-null, so bind throws if the layout lacks
        // them; the subtitle is handled as optional.
        val img = holder.image!!
        val title = holder.title
        val desc = holder.subtitle

        //  绑定图片
        Glide.with(img)
            .`as`(Drawable::class.java) // 转为 Drawable
            .load(item.imageRes)
            .into(img)

        //  绑定文字
        title!!.setText(item.avatarRes)
        desc?.setText(item.descRes)

        val context = img.context
        if (context != null) {
            // 默认用大号
            var textSizePx = context.resources.getDimensionPixelSize(R.dimen.sp_12)
            // The small size sp_8 is used on a small phone, on the 720x1208 device, or when the
            // current locale's language equals SMALL_TEXT_LANGUAGE; otherwise sp_12 is kept.
            val isselected = LanguageManager.getCurrentLocale().language.equals(SMALL_TEXT_LANGUAGE)

            if (DisplayUtils.isSmallPhone(context)
                || DisplayUtils.isDevice720x1208(context)
                || isselected
            ) {
                // 用小号
                textSizePx = context.resources.getDimensionPixelSize(R.dimen.sp_8)
            }

            // Only the description is resized; the title keeps the size its layout gives it.
            desc?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * The fields are nullable because findViewById returns null when the id is absent from the
     * inflated view.
     */
    class ImageCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView? = view.findViewById(R.id.profile_image)
        val title: AppCompatTextView? = view.findViewById(R.id.avator_title)
        val subtitle: AppCompatTextView? = view.findViewById(R.id.avator_desc)
    }
}
