/*
 * Shows WorkoutData entries as square tiles of a fixed width. Each tile has a title, an image
 * chosen by workout id, and a click handler built from the listener, workout and holder. On
 * 720x1208 devices the title size also depends on the current locale's language.
 */
package app.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.locale.LanguageManager
import app.plan.ui.WorkoutItemClickListener
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.makeramen.roundedimageview.RoundedImageView
import typing.registry.BaseRecyclerAdapter
import face.yoga.exercise.massage.skincare.R

class WorkoutItemAdapter2(private val context: Context, private val itemWidth: Int, private val listener: WorkoutItemClickListener) :
    BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_workout_square, parent, false)
        val p = v.layoutParams
        // Every tile is forced to the itemWidth passed to the constructor, which overrides the
        // width set in the layout.
        p.width = itemWidth
        v.layoutParams = p
        NetUtils.decodeString("", "")
        return WorkoutViewHolder(v)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        val h = holder as WorkoutViewHolder
        // Items other than WorkoutData throw ClassCastException here.
        val workout = item as WorkoutData
        val context = context
        val listener: WorkoutItemClickListener = listener
        val title: TextView = h.itemView.findViewById(R.id.item_workout_square_title)
        val image: RoundedImageView = h.itemView.findViewById(R.id.item_workout_square_image)
        // The title size is changed only when DisplayUtils.isDevice720x1208 is true; on other
        // devices the layout's size stays.
        if (DisplayUtils.isDevice720x1208(context)) {
            val resources: Resources = context.resources
            val language: String = LanguageManager.currentLocale.language
            val decodeString: String = NetUtils.decodeString("", "")
            var sizeRes: Int = 2131167245
            // The language is compared to the decoded string ignoring case, and the second
            // dimension resource is used only on a match.
            if (language.equals(decodeString, true)) {
                sizeRes = 2131167239
            }
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sizeRes))
        }
        val languageState = LanguageManager.languageState
        LayoutUtils.flipViewForRtl(image)
        val workoutId: Long = workout.id
        // The default image stays for id 1298 and for any id not listed below. Ids 1294, 1301,
        // 1292, 1297, 1295 and 1299 each select their own drawable; for example, 1297 fails the
        // 1298, 1294, 1301 and 1292 checks and stops at the 1297 branch.
        var imageRes: Int = 2131232291
        if (workoutId != 1298L) {
            if (workoutId != 1294L) {
                if (workoutId == 1301L) {
                    imageRes = 2131232297
                } else if (workoutId != 1292L) {
                    if (workoutId != 1297L) {
                        if (workoutId != 1295L) {
                            if (workoutId == 1299L) {
                                imageRes = 2131232301
                            }
                        } else {
                            imageRes = 2131232295
                        }
                    } else {
                        imageRes = 2131232293
                    }
                } else {
                    imageRes = 2131232296
                }
            } else {
                imageRes = 2131232294
            }
        }
        image.setImageResource(imageRes)
        title.setText(workout.name)
        // Each bind sets a new WorkoutClickListener2 with the current workout and holder,
        // replacing the one a recycled tile had before.
        h.itemView.setOnClickListener(
            WorkoutClickListener2(
                listener,
                workout,
                h
            )
        )
    }

    class WorkoutViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
