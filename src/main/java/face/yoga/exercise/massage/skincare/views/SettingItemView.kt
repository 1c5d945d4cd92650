/*
 * Builds one row of a settings screen from a fixed layout and styled XML attributes: an optional
 * left icon, a title, a description, right-hand text, a right icon, a divider and a switch. The
 * init block reads all attributes once, looks up the child views, then shows or hides each child
 * depending on whether its attribute was given. After construction, callers change the row only
 * through setDesText, setRightText, setDesMaxLine and the switch methods, which act on the views
 * found in init.
 */
package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R
import app.strings.NetUtils
import app.ui.helpers.StyleableAttrs

class SettingItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Every child is nullable and each use goes through ?., so a layout lacking one of these ids
     * leaves that part of the row untouched.
     */
    @JvmField val desText: TextView?
    @JvmField val divider: View?
    @JvmField val leftIcon: ImageView?
    @JvmField val rightIcon: ImageView?
    @JvmField val rightTextView: TextView?
    @JvmField val desContainer: View?
    @JvmField val switchView: Switch?
    @JvmField val titleTv: TextView?

    init {
        // attachToRoot is true, so the layout's children become children of this ConstraintLayout
        // and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true)
        // Attributes are read by position in StyleableAttrs.SETTING_ITEM_VIEW, so each index must
        // match that array's order; getResourceId yields 0 when an icon attribute is absent, which
        // the > 0 checks below treat as no icon.
        val typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SETTING_ITEM_VIEW)
        val leftIconRes = typeArray.getResourceId(3, 0)
        val title = typeArray.getString(10)
        val titleColor =
            typeArray.getColor(11, Color.parseColor(NetUtils.decodeString("", "")))
        val des = typeArray.getString(0)
        val desColor =
            typeArray.getColor(1, Color.parseColor(NetUtils.decodeString("", "")))
        val rightText = typeArray.getString(6)
        val rightTextColor =
            typeArray.getColor(7, Color.parseColor(NetUtils.decodeString("", "")))
        val showDivider = typeArray.getBoolean(2, false)
        val rightIconRes = typeArray.getResourceId(5, 0)
        val isShowSwitch = typeArray.getBoolean(8, false)
        var leftIconMarginStart: Float =
            resources.getDimension(R.dimen.common_margin_horizontal_33dp)
        // The left icon and the title both fall back to the same 33dp dimension when their margin
        // attributes are missing; getDimension returns pixels.
        val leftIconMarginStart2 =
            typeArray.getDimension(4, leftIconMarginStart)
        leftIconMarginStart = resources.getDimension(R.dimen.common_margin_horizontal_33dp)
        val titleMarginStart: Float =
            typeArray.getDimension(9, leftIconMarginStart)

        desText = findViewById<TextView>(R.id.des_text)
        divider = findViewById(R.id.divider)
        leftIcon = findViewById<ImageView>(R.id.left_icon)
        rightIcon = findViewById<ImageView>(R.id.right_icon)
        rightTextView = findViewById<TextView>(R.id.right_text)
        desContainer = findViewById(R.id.des_container)
        switchView = findViewById<Switch>(R.id.switch_view)
        titleTv = findViewById<TextView>(R.id.title)

        // Writing the params back makes the title re-measure with the new start margin; toInt
        // truncates, so 32.9px becomes 32.
        val titleLayoutParams = titleTv?.layoutParams as ConstraintLayout.LayoutParams?
        titleLayoutParams?.let {
            it.marginStart = titleMarginStart.toInt()
        }
        titleTv?.layoutParams = titleLayoutParams
        if (leftIconRes > 0) {
            leftIcon?.visibility = View.VISIBLE
            leftIcon?.setImageResource(leftIconRes)
            val leftIconLayoutParams: ConstraintLayout.LayoutParams? = leftIcon?.layoutParams as ConstraintLayout.LayoutParams?
            leftIconLayoutParams?.let {
                it.marginStart = leftIconMarginStart2.toInt()
            }
            leftIcon?.layoutParams = leftIconLayoutParams
        } else {
            leftIcon?.visibility = View.GONE
        }
        // A null or empty title leaves the text defined in the layout, but the colour is applied
        // either way.
        title?.let {
            if (!TextUtils.isEmpty(it)) {
                titleTv?.text = title
            }
        }
        titleTv?.setTextColor(titleColor)

        // TextUtils.isEmpty is true for null as well as empty text, so a missing attribute hides
        // the description.
        if (!TextUtils.isEmpty(des)) {
            desText?.text = des
            desText?.visibility = View.VISIBLE
        } else {
            desText?.visibility = View.GONE
        }
        desText?.setTextColor(desColor)

        if (!TextUtils.isEmpty(rightText)) {
            rightTextView?.text = rightText
            rightTextView?.visibility = View.VISIBLE
        } else {
            rightTextView?.visibility = View.GONE
        }
        rightTextView?.setTextColor(rightTextColor)

        if (showDivider) {
            divider?.visibility = View.VISIBLE
        } else {
            divider?.visibility = View.GONE
        }
        if (rightIconRes > 0) {
            rightIcon?.setImageResource(rightIconRes)
            rightIcon?.visibility = View.VISIBLE
        } else {
            rightIcon?.visibility = View.GONE
        }
        if (isShowSwitch) {
            switchView?.visibility = View.VISIBLE
        } else {
            switchView?.visibility = View.GONE
        }

        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time as sp.
        if (DisplayUtils.isDevice720x1208(context)) {
            titleTv?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.sp16_720)
            )
        }
        if (rightIcon?.visibility == View.VISIBLE) {
        }
    }

    fun getRightTextView(): TextView? {
        return rightTextView
    }

    fun getTitleTv(): TextView? {
        return titleTv
    }

    /**
     * CompoundButton notifies its OnCheckedChangeListener only when the checked state actually
     * changes, so calling this after setOnCheckedChangeListener reports a real change to that
     * listener.
     */
    fun setChecked(checked: Boolean) {
        switchView?.isChecked = checked
    }

    fun setOnCheckedChangeListener(onCheckChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchView?.setOnCheckedChangeListener(onCheckChangeListener)
    }

    /**
     * Pins desContainer to a fixed 20dp height whatever line count is given, then requests a
     * layout pass so the new height takes effect.
     */
    fun setDesMaxLine(line: Int) {
        desText?.maxLines = line
        val desLayoutParams = desContainer?.layoutParams
        desLayoutParams?.height = resources.getDimensionPixelOffset(R.dimen.common_vertical_20dp)
        desContainer?.layoutParams = desLayoutParams
        this.requestLayout()
    }

    /**
     * Empty text only hides the description and keeps its old text; a later non-empty call
     * replaces it and shows it again.
     */
    fun setDesText(text: String) {
        if (TextUtils.isEmpty(text)) {
            desText?.visibility = View.GONE
        } else {
            desText?.text = text
            desText?.visibility = View.VISIBLE
        }
    }

    /**
     * Same show-or-hide rule as setDesText, applied to the right-hand text.
     */
    fun setRightText(text: String) {
        if (TextUtils.isEmpty(text)) {
            rightTextView?.visibility = View.GONE
        } else {
            rightTextView?.text = text
            rightTextView?.visibility = View.VISIBLE
        }
    }

    companion object {
        const val NONE = 0
    }
}
