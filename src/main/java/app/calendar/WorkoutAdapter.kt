/*
 * Creates and binds RecyclerView rows for workout lists and single workouts. The row layout and
 * card corner radius depend on one viewType that is fixed for the whole adapter. createViewHolder
 * inflates one of four layouts. bindItem fills the cover, title, subtitle and a hidden id label,
 * using different rules for a WorkoutListData and a WorkoutData. It then sets the title's line
 * limit and attaches a click action that carries the item and the holder to clickHandler.
 */
package app.calendar

import typing.registry.BaseRecyclerAdapter
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import core.CoverOverrides
import app.core.LayoutUtils
import core.ObjectUtil2
import app.log2.ExerciseLists
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.format.StringFormatter as FormatUtils
import text.TextJoiner
import app.adapter.ItemClickListener
import math.MathUtil
import names.TitleResolver
import numbers.NumberFormats
import settings.LanguageSettings
import app.text.TextFormatter
import java.util.Locale

/**
 * viewType is set once per adapter, so every row shares the same layout and radius.
 */
class WorkoutAdapter<T>(val viewType: Int, val clickHandler: ItemClickListener<T>) :
    BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    class ItemViewHolder<T>(v: View) : RecyclerView.ViewHolder(
        v
    ) {
        companion object {
            /**
             * Types 2, 4 and 5 use course_card_radius and every other type uses card_radius, so
             * two branches return the same dimension.
             */
            fun itemRadius(viewType: Int, ctx: Context): Float {
                return when (viewType) {
                    2 -> ctx.resources.getDimension(
                        R.dimen.course_card_radius
                    )
                    4,
                    5 -> ctx.resources.getDimension(
                        R.dimen.course_card_radius
                    )
                    else -> ctx.resources.getDimension(R.dimen.card_radius)
                }
            }
        }
    }

    /**
     * viewType 2 inflates the grid layout, 4 the strip, 5 the second list layout, and any other
     * value the default workout_item.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView: View = when (viewType) {
            2 -> inflater.inflate(
                R.layout.item_course_grid,
                parent, false
            )
            4 -> inflater.inflate(
                R.layout.workout_item_strip, parent,
                false
            )
            5 -> inflater.inflate(
                R.layout.workout_item_list2, parent,
                false
            )
            else -> inflater.inflate(R.layout.workout_item, parent, false)
        }
        return ItemViewHolder<T>(itemView)
    }

    /**
     * An item that is neither type, or null, leaves the cover and subtitle as the recycled view
     * had them and shows an empty title. The click action is still attached.
     */
    override fun bindItem(viewHolder: RecyclerView.ViewHolder, item: Any?) {
        val holder = viewHolder as ItemViewHolder<*>
        val itemView = holder.itemView
        val titleText = itemView.findViewById<TextView>(R.id.title_text)
        val subTitleText = holder.itemView.findViewById<TextView>(R.id.subtitle_text)
        val coverImage = holder.itemView.findViewById<GlideCoverView>(R.id.cover_image)

        // Despite its name, this is a TextView (id item_id) that receives the item's id as text.
        val lockImage = holder.itemView.findViewById<TextView>(R.id.item_id)

        val tintView = holder.itemView.findViewById<View>(R.id.tint)

        // The id label is hidden on every bind even though it is filled in below.
        lockImage.visibility = View.GONE
        var titleString = ""
        var subTitleText2: String

        if (item is WorkoutListData) {
            val workoutList = item

            coverImage.setImage(
                ObjectUtil2.resolveImage(
                    workoutList.coverImage
                )
            )
            coverImage.setRadius(ItemViewHolder.itemRadius(viewType, itemView.context))
            LayoutUtils.flipViewForRtl(coverImage)

            // The title stays empty when the resolver returns null for the name.
            val titleRes = TitleResolver.resolve(
                workoutList.name
            )
            if (titleRes != null) {
                titleString = TextFormatter.format(titleRes)
            }

            // A count of exactly one uses the singular session string, lowercased with
            // Locale.ROOT. Every other count, zero included, goes through FormatUtils.format with
            // the plural sessions string.
            if (workoutList.workoutDataList.size == 1) {
                subTitleText2 = (workoutList.workoutDataList.size.toString() + " "
                        + itemView.context.getString(R.string.session)
                    .lowercase(Locale.ROOT))
            } else {
                subTitleText2 = FormatUtils.format(
                    arrayOf<Any>(workoutList.workoutDataList.size),
                    1, itemView.context.getString(R.string.sessions),
                    "", ""
                )
            }

            // num body parts
            LanguageSettings.instance.refresh()
            // LanguageSettings is refreshed just before this check. Only English in grid mode
            // (viewType 2) appends the body-area count, joined with " | ", for example the session
            // text followed by " | " and areas_num filled with "4".
            if (LanguageSettings.isEnglish(itemView.context) && viewType == 2) {
                val bodyParts = ExerciseLists
                    .getBodyPartsFor(workoutList.id)
                subTitleText2 = TextJoiner.join(
                    subTitleText2,
                    " | ",
                    itemView.context.getString(
                        R.string.areas_num,
                        bodyParts.size.toString()
                    )
                )
            }

            subTitleText.text = subTitleText2

            lockImage.text = workoutList.id.toString()
        } else if (item is WorkoutData) {
            // Not every layout contains a tint view. Where it exists, it shows only for ids that
            // ExerciseLists reports as purchased.
            if (tintView != null) {
                tintView.visibility = if (ExerciseLists.isPurchased(item.id)) View.VISIBLE else View.GONE
            }
            val coverMap = CoverOverrides.getMap()
            val exercise = item

            // An entry in CoverOverrides for this id replaces the workout's own modImage.
            if (coverMap.containsKey(exercise.id)) {
                coverImage.setImage(coverMap[exercise.id])
            } else {
                coverImage.setImage(ObjectUtil2.resolveImage(exercise.modImage))
            }

            coverImage.setRadius(ItemViewHolder.itemRadius(viewType, itemView.context))
            LayoutUtils.flipViewForRtl(coverImage)

            val titleRes = TitleResolver.resolve(
                exercise.name
            )
            if (titleRes != null) {
                titleString = TextFormatter.format(titleRes)
            }

            // times is divided by 60 before rounding, so 150 becomes 2.5 before MathUtil.round.
            // Zero or negative values give 0.
            subTitleText2 = FormatUtils.format(
                arrayOf<Any>(
                    NumberFormats.format(
                        MathUtil.round(if (exercise.times > 0) exercise.times / 60f else 0f)
                    )
                ), 1,
                itemView.context.getString(R.string.min), "",
                ""
            )
            subTitleText.text = subTitleText2

            lockImage.text = exercise.id.toString()
        }
        // When analyze marks the title with a true first value, the title is limited to one line.
        // Otherwise strip rows get three lines and all others two. The first value must be a
        // Boolean, or the cast throws.
        if (!TextUtils.isEmpty(titleString) && (TextFormatter.analyze(titleString).first as Boolean)) {
            titleText.maxLines = 1
        } else if (viewType == 4) {
            titleText.maxLines = 3
        } else {
            titleText.maxLines = 2
        }
        titleText.text = titleString
        // A fresh click action is set on every bind, replacing the one left on a recycled view.
        holder.itemView.setOnClickListener(ItemClickAction(clickHandler, item, holder))
    }
}
