/*
 * Builds and binds the diary list rows, where each item view holds two rows: a first row driven by
 * float values and a second row driven by int values, each with an icon, a value text, a unit or
 * max label and a progress view. DiaryHolderFactory picks a holder class and layout from the view
 * type, and bind must run before anything reads firstRow or secondRow. bind stores the current and
 * maximum values and then calls bindRow for each row, which fills the texts and then hands off to
 * the subclass's bindRuler. In DiaryValueHolder, ruler drags go through RulerValueListener, which
 * writes the new value back into the holder fields and reports it to the DiaryRowListener.
 */
package app.diary

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import app.format.StringFormatter
import app.locale.LanguageManager
import app.strings.NetUtils
import app.systembars.PlayerViewHost
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.DiarySleepDialog
import face.yoga.exercise.massage.skincare.dialog.DiaryValueDialog
import face.yoga.exercise.massage.skincare.dialog.DiaryWaterDialog
import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView
import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView2
import face.yoga.exercise.massage.skincare.views.RulerView

abstract class DiaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Caches the last drawable set by updateIcon so an unchanged icon is not set again; only the
     * first row goes through updateIcon, so only its icon is cached here.
     */
    var lastIconRes: Int? = null

    fun updateIcon(iv: ImageView?, value: Float, max: Float) {
        // A zero max counts as full, so the icon falls through to the last branch. Example: value
        // 6 and max 8 give ratio 0.75, which picks diary_ic_20232; value 4 gives 0.5, which picks
        // diary_ic_20331.
        val ratio = if (max == 0f) 1f else value / max
        val resId = when {
            ratio <= 0f -> R.drawable.diary_ic_20232
            ratio <= 0.5f -> R.drawable.diary_ic_20331
            ratio < 1f -> R.drawable.diary_ic_20232
            else -> R.drawable.diary_ic_20041
        }
        if (lastIconRes != resId) {
            iv?.setImageResource(resId); lastIconRes = resId
        }
    }

    abstract class DiaryRowHolder(itemView: View) : DiaryHolder(itemView) {

        /**
         * Row callbacks; null means clicks and ruler changes are handled locally but not reported.
         */
        var listener: DiaryRowListener? = null
        var maxValue: Float = 0f
        var maxIntValue: Int = 0
        var currentValue: Float = 0f
        var currentIntValue: Int = 0
        lateinit var firstRow: View
        lateinit var secondRow: View

        /**
         * Fields are assigned before bindRow runs, because bindRow and the ruler listener read
         * maxValue, maxIntValue, currentValue and currentIntValue from the holder rather than from
         * parameters.
         */
        fun bind(
            value: Float,
            ivalue: Int,
            maxValue: Float,
            maxInt: Int,
            listener: DiaryRowListener?
        ) {
            this.currentValue = value
            this.currentIntValue = ivalue
            this.maxValue = maxValue
            this.maxIntValue = maxInt
            this.listener = listener
            firstRow = itemView.findViewById(R.id.row_first)
            secondRow = itemView.findViewById(R.id.row_second)
            // Index 0 selects the float fields (value and maxValue) and index 1 selects the int
            // fields; this index is passed on to every helper and listener.
            bindRow(firstRow, R.string.value_179, 0)
            bindRow(secondRow, R.string.water, 1)
        }

        fun bindRow(view: View, res: Int, index: Int) {
            val tvName = view.findViewById<AppCompatTextView>(R.id.name)
            val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_icon)
            val tvValue = view.findViewById<AppCompatTextView>(R.id.value)
            val tvUnit = view.findViewById<AppCompatTextView>(R.id.max)
            // For the second row the int max and value are widened to Float so both rows share one
            // code path.
            val max = if (index == 0) maxValue else maxIntValue.toFloat()
            val value = if (index == 0) currentValue else currentIntValue.toFloat()
            val text = view.context.getString(res)
            tvName.text = TextFormatter.formatLabel(text)
            setValueText(value, index, tvValue)

            val context = view.context
            val lang = LanguageManager.currentLocale.language
            // Because && binds tighter than ||, the language check only limits the width-480 test;
            // a 720x1208 device or a narrow tall screen shrinks the unit text in any language.
            if (lang == NetUtils.decode("", "") && DisplayUtils.isWidthAtMost480(context) || DisplayUtils.isDevice720x1208(
                    context
                ) || DisplayUtils.isNarrowTallScreen(context)
            ) {
                val size =
                    if (DisplayUtils.isNarrowTallScreen(context)) context.resources.getDimensionPixelSize(
                        R.dimen.sp_10
                    ) else context.resources.getDimensionPixelSize(R.dimen.sp_7)
                tvUnit.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, size.toFloat()
                )
            } else if (DisplayUtils.isLargeHighDensityScreen(context)) {
                val size = context.resources.getDimensionPixelSize(R.dimen.sp_20)
                tvName.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, size.toFloat()
                )
            }
            // The first row's icon depends on the value-to-max ratio, while the second row always
            // shows the same icon and is not tracked in lastIconRes.
            if (index == 0) {
                updateIcon(ivIcon, value, max)
                setUnitLabel(view, currentValue)
            } else {
                ivIcon.setImageResource(R.drawable.diary_ic_20233)
                setMaxLabel(view, value.toInt())
            }
            bindRuler(view, index, value, max)
        }

        abstract fun bindRuler(view: View, index: Int, value: Float, max: Float)

        /**
         * The singular string is used for values up to 1, so 0 cups also reads as singular.
         * Example: maxIntValue 8 and value 3 give "/8 " followed by the plural cup string.
         */
        fun setMaxLabel(view: View, value: Int) {
            val tvMax = view.findViewById<TextView>(R.id.max)
            val context = view.context
            if (value <= 1) {
                val text = context.getString(R.string.cup)
                tvMax?.text = "/$maxIntValue $text"
            } else {
                val text = context.getString(R.string.cups)
                tvMax?.text = "/$maxIntValue $text"
            }
        }

        fun setUnitLabel(view: View, value: Float) {
            val tvMax = view.findViewById<TextView>(R.id.max)
            val context = view.context
            // For the matching language the unit word is chosen by range: 0 to 1 uses hour, over 1
            // to 4.5 uses hours, over 4.5 to 20.5 uses hours_in_short, over 20.5 to 21 uses
            // chapter_hours, and anything else, negatives included, uses hours_in_long. Example:
            // 10 gives hours_in_short.
            val text: String = if (LanguageManager.currentLocale.language == NetUtils.decode("", "")) {
                if (0f <= value && value <= 1f) {
                    context.getString(R.string.hour)
                } else if (value > 1f && value <= 4.5f) {
                    context.getString(R.string.hours)
                } else if (value > 4.5f && value <= 20.5f) {
                    context.getString(R.string.hours_in_short)
                } else if (value > 20.5f && value <= 21f) {
                    context.getString(R.string.chapter_hours)
                } else {
                    context.getString(R.string.hours_in_long)
                }
            } else {
                if (value <= 1f) {
                    StringFormatter.formatString(arrayOf(), 1, context.getString(R.string.value_184), "", "")
                } else {
                    StringFormatter.formatString(arrayOf(), 1, context.getString(R.string.value_185), "", "")
                }
            }

            // maxValue is a Float, so a max of 8 prints as "/8.0" before the unit.
            tvMax?.text = "/$maxValue $text"
        }
    }

    class FastingHolder(itemView: View) : DiaryRowHolder(itemView) {

        /**
         * Positions the end marker on the progress path and wires the action button; no ruler is
         * used in this row type.
         */
        override fun bindRuler(view: View, index: Int, value: Float, max: Float) {
            val progress = view.findViewById<FastingProgressAfterView2>(R.id.progress)
            if (index == 0) {
                // The first row picks one of three colour pairs by how far the value has reached
                // the max: full or beyond, more than half, or at most half. Example: max 16 with
                // value 9 takes the middle pair.
                if (value >= max) {
                    progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.endColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.applyColors()
                } else if (value > max / 2) {
                    progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.endColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.applyColors()
                } else {
                    progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.endColor = Color.parseColor(NetUtils.decode("", ""))
                    progress.applyColors()
                }
            } else {
                // The second row always uses one fixed colour pair.
                progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                progress.endColor = Color.parseColor(NetUtils.decode("", ""))
                progress.applyColors()
            }
            progress.percent = (value.toDouble() / max).toFloat()
            // Tiny and negative ratios are clamped to 0, so the marker sits at the start of the
            // path.
            if (progress.percent <= 0.0001) {
                progress.percent = 0f
            }
            // moves the end marker along the progress path
            val pathMeasure = progress.pathMeasure
            // getPosTan writes the point at that fraction of the path length into
            // progress.position, which the view draws at.
            pathMeasure.getPosTan(pathMeasure.length * progress.percent, progress.position, null)
            progress.postInvalidate()
            // Each bind installs a new click handler that reports the clicked view, the row view
            // and the row index to the listener.
            view.findViewById<View>(R.id.iv_action)?.setOnClickListener(object :
                ThrottledViewClick() {
                override fun onThrottledClick(v: View?) {
                    listener?.onItemClick(v, view, index)
                }
            })
        }
    }

    open class DiaryValueHolder(itemView: View) : DiaryRowHolder(itemView) {

        /**
         * Final so subclasses such as DiaryDefaultHolder keep exactly this ruler and dialog
         * behaviour.
         */
        final override fun bindRuler(view: View, index: Int, value: Float, max: Float) {
            val rulerView = view.findViewById<RulerView>(R.id.rulerView)
            val progress = view.findViewById<FastingProgressAfterView>(R.id.progress)
            val tvValue = view.findViewById<AppCompatTextView>(R.id.value)
            val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_icon)
            val lineSpace =
                view.context.resources.getDimension(R.dimen.rulerview_small_line_space)
            // The first row's ruler gets 24 and 0.5 and the normal line spacing; the second row's
            // ruler gets 100 and 1 and twice that spacing.
            if (index == 0) {
                rulerView.lineSpace = lineSpace
                rulerView.init(value, 24f, 0.5f, 24f, 2)
            } else {
                rulerView.lineSpace = lineSpace * 2
                rulerView.init(value, 100f, 1f, 100f, 1)
            }
            if (index == 0) {
                progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                progress.endColor = Color.parseColor(NetUtils.decode("", ""))
            } else {
                progress.startColor = Color.parseColor(NetUtils.decode("", ""))
                progress.endColor = Color.parseColor(NetUtils.decode("", ""))
            }
            progress.setProgress(value, max)
            // Replaces any listener left from a previous bind, so a recycled holder reports only
            // for its current row.
            rulerView.setOnValueChangeListener(
                RulerValueListener(index, this, progress, tvValue, ivIcon, view)
            )
            // The add button opens a sleep dialog for index 0 and a water dialog for any other
            // index, passing the index, this holder and the context; initViews runs before show.
            view.findViewById<View>(R.id.iv_add)?.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View?) {
                    val context = v?.context ?: return
                    val b = PromptArgs(index, this@DiaryValueHolder, context)
                    val dialog: DiaryValueDialog = when (index) {
                        0 -> {
                            DiarySleepDialog(
                                context, b
                            ).apply { initViews() }
                        }

                        else -> {
                            DiaryWaterDialog(
                                context, b
                            ).apply { initViews() }
                        }
                    }
                    dialog.show()
                }
            })
        }

        /**
         * Keeps the views of one row so ruler changes can update that row without looking up the
         * views again.
         */
        class RulerValueListener(
            private val index: Int,
            private val holder: DiaryValueHolder,
            private val progress: FastingProgressAfterView,
            private val tvValue: AppCompatTextView,
            private val ivIcon: AppCompatImageView,
            private val view: View
        ) : RulerView.ValueChangeListener {
            override fun onValueChanged(value: Float) {
                val valueHolder = holder
                val index = index
                // The max is read from the holder at callback time, so a later bind's max applies
                // to drags afterwards.
                val max = if (index == 0) valueHolder.maxValue else valueHolder.maxIntValue.toFloat()
                progress.setProgress(
                    value, max
                )
                setValueText(value, index, tvValue)

                with(view) {
                    if (index == 0) {
                        // The first row keeps the float value, reports it, and refreshes the icon
                        // and unit label.
                        valueHolder.currentValue = value
                        valueHolder.listener?.onValueChanged(value)
                        valueHolder.updateIcon(ivIcon, value, max)
                        valueHolder.setUnitLabel(this, valueHolder.currentValue)
                    } else {
                        // The second row truncates the ruler value, for example 3.7 becomes 3, and
                        // reports and labels that int.
                        valueHolder.currentIntValue = value.toInt()
                        valueHolder.listener?.onIntValueChanged(valueHolder.currentIntValue)
                        valueHolder.setMaxLabel(this, valueHolder.currentIntValue)
                    }
                }
            }
        }
    }

    /**
     * Adds nothing to DiaryValueHolder; the factory uses it for view type 111 and for unknown
     * types.
     */
    class DiaryDefaultHolder(itemView: View) : DiaryValueHolder(itemView)

    /**
     * Every callback has an empty default, so a listener overrides only the events it needs.
     */
    abstract class DiaryRowListener {
        open fun onItemClick(v: View?, view: View?, index: Int) {

        }

        open fun onValueChanged(value: Float) {

        }

        open fun onIntValueChanged(value: Int) {

        }

        open fun onValueScrolled(pointerValue: Float, stopIndex: Int) {

        }
    }

    object DiaryHolderFactory {
        /**
         * Types 111 and 112 both use item_diary_2 and differ only in holder class; 113 uses
         * item_diary_3 with FastingHolder; any other type, defaultType included, gets
         * DiaryDefaultHolder.
         */
        fun createHolder(viewType: Int, parent: ViewGroup): DiaryRowHolder {
            var v: View
            return when (viewType) {
                111 -> {
                    v = PlayerViewHost.inflateView(
                        parent,
                        R.layout.item_diary_2, parent, false
                    )
                    DiaryDefaultHolder(v)
                }

                112 -> {
                    v = PlayerViewHost.inflateView(
                        parent,
                        R.layout.item_diary_2, parent, false
                    )
                    DiaryValueHolder(v)
                }

                113 -> {
                    v = PlayerViewHost.inflateView(
                        parent,
                        R.layout.item_diary_3, parent, false
                    )
                    FastingHolder(v)
                }

                else -> {
                    v = PlayerViewHost.inflateView(
                        parent,
                        R.layout.item_diary_2, parent, false
                    )
                    DiaryDefaultHolder(v)
                }
            }
        }
    }

    companion object {
        const val defaultType = 0

        @JvmStatic
        fun setValueText(
            value: Float,
            itemType: Int,
            tvValue: AppCompatTextView?
        ) {
            // A zero value shows a fixed text instead of a number. Otherwise the first row shows
            // the float as is (7.5 shows "7.5", 8 shows "8.0") and the second row truncates (3.9
            // shows "3").
            val text = if (value == 0f) {
                NetUtils.decode("", "")
            } else {
                if (itemType == 0) {
                    value.toString()
                } else {
                    value.toInt().toString()
                }
            }
            tvValue?.text = text
        }
    }
}
