/*
 * Base RecyclerView adapter for option rows. For each row it sets the icon, the title, a text size
 * chosen from screen type and locale, and the check mark. Subclasses decide selection through
 * toggleItem and isItemChecked. Binding asks isItemChecked for each row, which also lets the
 * subclass style the row. Clicks on the icon and the title go to listener objects built from the
 * adapter, the item, the position and the holder. animatePress plays a short scale pulse on a
 * view, then runs a CompletionCallback.
 */
package app.selection.adapter

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.strings.NetUtils
import app.ui.ViewInflater
import me.OptionItem.OptionItemValue

abstract class SelectableAdapter(
    val items: ArrayList<OptionItemValue>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemSelected(option: OptionItemValue)
    }

    /**
     * The subclasses shown update their own selection here and make their own notify call.
     */
    abstract fun toggleItem(item: OptionItemValue, position: Int)
    /**
     * Called during binding with the holder, so an implementation can adjust row views such as the
     * divider.
     */
    abstract fun isItemChecked(position: Int, holder: ItemViewHolder): Boolean

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        val item = items?.get(position) ?: return

        // The item's icon value is converted with toInt and used as a drawable resource id.
        val iconRes = item.icon.toInt()
        vh.icon?.setImageResource(iconRes)
        vh.title?.text = item.title

        val context = vh.itemView.context
        // Medium size is the default, and the rules below may override it.
        var textSize = context.resources.getDimension(R.dimen.text_size_medium)

        // Some languages need a smaller text size depending on the screen type
        if (!DisplayUtils.isSmallScreen(context) && !DisplayUtils.isCompactScreen(context)) {
            // On narrow screens, any of five languages drops to the extra-tiny size.
            if (DisplayUtils.isNarrowScreen(context)) {
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                    LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                    LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                    LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                    LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    textSize = context.resources.getDimension(R.dimen.text_size_extra_tiny)
                }
            } else if (DisplayUtils.isShortScreen(context)) {
                textSize = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    context.resources.getDimension(R.dimen.text_size_small)
                } else {
                    context.resources.getDimension(R.dimen.text_size_tiny)
                }
            } else if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                textSize = context.resources.getDimension(R.dimen.text_size_extra_tiny)
            }
        } else {
            // These three checks run in order and each can overwrite textSize. A language found in
            // more than one list ends with the size of the last list that matches.
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                textSize = context.resources.getDimension(R.dimen.text_size_extra_tiny)
            }
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                textSize = context.resources.getDimension(R.dimen.text_size_small)
            }
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                textSize = context.resources.getDimension(R.dimen.text_size_tiny)
            }
        }
        // getDimension returns pixels, so the size is applied in pixel units.
        vh.title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val isChecked = isItemChecked(position, vh)

        if (isChecked) {
            vh.checkIcon?.visibility = View.VISIBLE
        } else {
            vh.checkIcon?.visibility = View.GONE
        }

        // Each bind replaces the row's listeners, so they always carry the current item and
        // position.
        vh.icon?.setOnClickListener(ImageClickListener(this, item, position, vh))

        // The title receives ImageLongClickListener as an ordinary click listener.
        vh.title?.setOnClickListener(ImageLongClickListener(this, item, position, vh))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, "parent", R.layout.layout_photo_option, parent, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder. A missing id leaves the field null, and every
         * use of it is null-safe.
         */
        @JvmField val icon: AppCompatImageView? = itemView.findViewById(R.id.icon)
        val title: AppCompatTextView? = itemView.findViewById(R.id.title)
        val checkIcon: AppCompatImageView? = itemView.findViewById(R.id.check_icon)
        val divider: View? = itemView.findViewById(R.id.divider_line)
    }

    companion object {
        @JvmStatic
        fun animatePress(adapter: SelectableAdapter, item: OptionItemValue, position: Int, target: View?) {
            val callback = CompletionCallback(adapter, item, position)
            // Scales 1 to 0.8 and back to 1 over 240 ms. The callback fires on the final frame.
            val animator = ValueAnimator.ofFloat(1f, 0.8f, 1f)
            animator.duration = 240L
            animator.addUpdateListener(ScaleAnimationListener(target, callback))
            animator.start()
        }
    }
}
