/*
 * A ViewPager adapter with one page per WorkoutListData that reuses page holders. destroyItem
 * stops a page's carousel, removes it from activeViews and the pager, and parks it in
 * recycledViews. instantiateItem takes the oldest parked holder or inflates a new one, then binds
 * the name, cover, count, badge and click listener. Except for the routineIdD list, it also
 * launches a BindDataCoroutine on Main to fill the carousel. Holders, not views, are the page
 * objects, and both maps use a holder's creation serial as the key rather than the page index.
 */
package app.cosmetics.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.WorkoutLists
import app.core.LayoutUtils
import app.events.CaptureHelper
import app.insight.InsightStore
import app.locale.util.CompatUtils
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.context.AppContextHolder
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import face.yoga.exercise.massage.skincare.views.UserFakeCarouselView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.locale.LanguageManager
import app.text.TextFormatter

class HotPagerAdapter constructor(val context: Context, val workoutLists: ArrayList<WorkoutListData>, val pageWidth: Float) : PagerAdapter() {
    /**
     * Insertion order matters here, because instantiateItem reuses the first entry, which is the
     * holder parked earliest.
     */
    val recycledViews = LinkedHashMap<Int, HotViewHolder>()
    val activeViews = LinkedHashMap<Int, HotViewHolder>()
    /**
     * Grows by one for each holder created, so every holder gets a distinct map key.
     */
    var holderCount = 0

    /**
     * The carousel is stopped before the view leaves the pager, so a parked holder stops running
     * its animations.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is HotViewHolder) {
            obj.carousel.stopAnimations()
            val key = obj.position
            activeViews.remove(key)
            (container as ViewPager).removeView(obj.itemView)
            recycledViews.put(key, obj)
        } else if (obj is View) {
            container.removeView(obj)
        }
    }

    public override fun getCount(): Int {
        return workoutLists.size
    }

    /**
     * Every page takes the same fraction of the ViewPager's width; for example, 0.8 makes each
     * page 80% wide so that part of the next page shows.
     */
    public override fun getPageWidth(position: Int): Float {
        return pageWidth
    }

    /**
     * Holder pages match on their root itemView; any other object must be the view itself.
     */
    public override fun isViewFromObject(view: View, obj: Any): Boolean {
        if (obj is HotViewHolder) {
            return view === (obj as HotViewHolder).itemView
        } else {
            return view === obj
        }
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val iterator = recycledViews.entries.iterator()
        var holder: HotViewHolder
        if (iterator.hasNext()) {
            val entry = iterator.next()
            holder = entry.value
            recycledViews.remove(entry.key)
        } else {
            val view = LayoutInflater.from(context).inflate(2131558996, container, false)
            holder = HotViewHolder(context, view)
        }
        val workoutList = workoutLists[position]
        // The routineIdD list gets a different name colour from all other lists.
        if (workoutList.id == ExerciseLists.routineIdD) {
            holder.nameView.setTextColor(context.resources.getColor(2131099920))
        } else {
            holder.nameView.setTextColor(context.resources.getColor(2131099891))
        }
        holder.workoutData = workoutList
        val name = workoutList.name
        // Gives the name one line when checkLineFit's first value is true and two lines otherwise;
        // a null name is checked as an empty string.
        if (TextFormatter.checkLineFit(name ?: "").first as Boolean) {
            holder.nameView.maxLines = 1
        } else {
            holder.nameView.maxLines = 2
        }
        CaptureHelper.setFormattedText("", "", workoutList.name, workoutList.name, holder.nameView)
        LanguageManager.languageState
        LayoutUtils.flipViewForRtl(holder.coverView)
        WorkoutLists.workoutIds
        val formattedText4 = WorkoutLists.formatWorkoutText(workoutList.id)
        holder.coverView.setImage(formattedText4)
        holder.itemView.visibility = View.VISIBLE
        holder.countView.visibility = View.VISIBLE
        // The routineIdD page hides the name and carousel and shows a language flag and a fixed
        // label in their place. Its count view has no leading drawable.
        if (workoutList.id == ExerciseLists.routineIdD) {
            holder.nameView.visibility = View.GONE
            holder.iconView.visibility = View.VISIBLE
            holder.iconView.setImageResource(CompatUtils.getLanguageFlagResource())
            holder.carousel.visibility = View.INVISIBLE
            val formattedLabel = context.getString(2132017862)
            CaptureHelper.setFormattedText("", "", formattedLabel, formattedLabel, holder.countView)
            holder.countView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            holder.nameView.visibility = View.VISIBLE
            holder.iconView.visibility = View.GONE
            // The count text is set only for a non-empty list; otherwise countView keeps the text
            // it had before.
            if (!workoutList.workoutDataList.isEmpty()) {
                InsightStore.holder.getInstance()
                val isEnglish = InsightStore.isEnglish(AppContextHolder.getContext())
                // Example: 5 workouts and 3 done exercises in English give "8"; in any other
                // language the count is 5.
                val insightCount = if (isEnglish) ExerciseLists.countDoneExercises(workoutList.id) else 0
                holder.countView.text = context.getString(2132018802, (workoutList.workoutDataList.size + insightCount).toString())
            }
            holder.carousel.visibility = View.VISIBLE
            holder.countView.setCompoundDrawablesRelativeWithIntrinsicBounds(2131231521, 0, 0, 0)
            // run() loads on IO and resumes on Main before it touches the carousel views.
            CoroutineScope(Dispatchers.Main).launch { BindDataCoroutine(holder, workoutList).run() }
        }
        val strId = workoutList.id.toString()
        holder.idView.text = strId
        // The list id is written to idView but kept hidden.
        holder.idView.visibility = View.GONE
        // Only list 736 can show the badge, and only while the preference is true; true is also
        // its default.
        if (workoutList.id == 736L) {
            val booleanPref = SettingsPrefs.getBooleanPref(context, "", true)
            if (booleanPref) {
                holder.badgeView.visibility = View.VISIBLE
            } else {
                holder.badgeView.visibility = View.INVISIBLE
            }
        } else {
            holder.badgeView.visibility = View.INVISIBLE
        }
        // 4 is View.INVISIBLE. When the badge is hidden, a negative top margin the size of the
        // dimension resource pulls the info layout up into its space.
        if (4 == holder.badgeView.visibility) {
            val layoutParams = holder.infoLayout.layoutParams
            var layoutParams2: ConstraintLayout.LayoutParams? = null
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
            }
            val marginTop = context.resources.getDimensionPixelOffset(2131165886)
            layoutParams2?.topMargin = -marginTop
            holder.infoLayout.setLayoutParams(layoutParams2)
        }
        holder.itemView.setOnClickListener(CourseOpenClickListener(holder, workoutList))
        container.addView(holder.itemView)
        // Registered under the holder's serial, which is the same key destroyItem removes.
        activeViews[holder.position] = holder
        return holder
    }

    /**
     * An inner class because each holder takes its serial from the adapter's holderCount.
     */
    inner class HotViewHolder(val context: Context, val itemView: View) {
        val badgeView: TextView
        val carousel: UserFakeCarouselView
        val coverView: GlideCoverView
        val countView: TextView
        val iconView: ImageView
        val idView: TextView
        val infoLayout: LinearLayout
        val nameView: TextView
        /**
         * Set once when the holder is built and unchanged across reuse, so it identifies the
         * holder, not the page index.
         */
        val position: Int = this@HotPagerAdapter.holderCount++

        var workoutData: WorkoutListData? = null

        init {
            coverView = itemView.findViewById(2131362380) as GlideCoverView
            nameView = itemView.findViewById(2131364637) as TextView
            idView = itemView.findViewById(2131362360) as TextView
            badgeView = itemView.findViewById(2131362912) as TextView
            countView = itemView.findViewById(2131362355) as TextView
            carousel = itemView.findViewById(2131363102) as UserFakeCarouselView
            iconView = itemView.findViewById(2131363293) as ImageView
            infoLayout = itemView.findViewById(2131362165) as LinearLayout
        }
    }
}
