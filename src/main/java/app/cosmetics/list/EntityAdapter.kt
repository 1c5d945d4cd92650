/*
 * Lists plan weeks, each row showing a week label, the plan name and seven day cells.
 * onCreateViewHolder builds a WeekItemBinding by hand from the inflated row's children.
 * onBindViewHolder fills the header and hands the week to EntityViewHolder.bind, which picks seven
 * consecutive days and styles each one from the progress reported by DayProgressModel2. A tap on
 * the row's action view calls callback with the position and plan name. A tap on a day cell calls
 * presenterCallback with that day. The public items list is filled by the caller, and the shown
 * code never notifies the adapter itself.
 */
package app.cosmetics.list

import app.strings.NetUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.context.AppContextHolder
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import app.model2.PlanWeekGroup
import app.workout.progress.DayProgressModel2
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.R
import app.databinding.PlanDayItemBinding
import id.WeekItemBinding

/**
 * presenter is copied into each view holder when it is created, so reassigning it later only
 * reaches holders created afterwards.
 */
class EntityAdapter(
        var presenter: DayProgressModel2,
        val callback: (Int, String) -> Unit,
        val presenterCallback: (view: View?, dayVO: DayVo) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items = arrayListOf<PlanWeekGroup>()
    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val entityViewHolder = holder as EntityViewHolder
        val weekGroups = items[position]
        val prefix = entityViewHolder.itemView.context.getString(R.string.week)
        entityViewHolder.binding.run {
            // Position is zero-based, so position 2 shows the week string followed by 3.
            tvFitness.text = "$prefix ${position + 1}"
            tvTitle.text = weekGroups.planName
        }
        entityViewHolder.bind(weekGroups)
        // The lambda captures the position as it was at bind time.
        entityViewHolder.binding.actionView.setOnClickListener {
            entityViewHolder.onItemClick(position, weekGroups.planName)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as EntityViewHolder
        // Only the first payload is inspected. A PlanWeekGroup payload rebinds just the day cells
        // and leaves the title and week label untouched. Any other payload, or none, falls back to
        // the default handling, which performs a full bind.
        val payload = payloads.getOrNull(0)
        when (payload) {
            is PlanWeekGroup -> viewHolder.bind(payload)
            else -> super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view is inflated with attachToRoot false because RecyclerView attaches row views
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558929, parent, false)
        // Look up every required child view; the first missing one is reported below
        var missingId = 2131362424
        // Each step stores the id it is about to look up before the lookup. When a lookup returns
        // null, return@run leaves the block and missingId names that view. If every view is found,
        // the method returns from inside the block.
        run {
            val day1View = ViewBindings.findChildViewById<View>(view, 2131362424) ?: return@run
            val day1 = PlanDayItemBinding.bind(day1View)
            missingId = 2131362425
            val day2View = ViewBindings.findChildViewById<View>(view, 2131362425) ?: return@run
            val day2 = PlanDayItemBinding.bind(day2View)
            missingId = 2131362426
            val day3View = ViewBindings.findChildViewById<View>(view, 2131362426) ?: return@run
            val day3 = PlanDayItemBinding.bind(day3View)
            missingId = 2131362427
            val day4View = ViewBindings.findChildViewById<View>(view, 2131362427) ?: return@run
            val day4 = PlanDayItemBinding.bind(day4View)
            missingId = 2131362428
            val day5View = ViewBindings.findChildViewById<View>(view, 2131362428) ?: return@run
            val day5 = PlanDayItemBinding.bind(day5View)
            missingId = 2131362429
            val day6View = ViewBindings.findChildViewById<View>(view, 2131362429) ?: return@run
            val day6 = PlanDayItemBinding.bind(day6View)
            missingId = 2131362430
            val day7View = ViewBindings.findChildViewById<View>(view, 2131362430) ?: return@run
            val day7 = PlanDayItemBinding.bind(day7View)
            missingId = 2131363183
            // The image, the linear layout and the three spaces are only checked for presence and
            // are not kept in the binding.
            ViewBindings.findChildViewById<ImageView>(view, 2131363183) ?: return@run
            missingId = 2131363353
            ViewBindings.findChildViewById<LinearLayout>(view, 2131363353) ?: return@run
            missingId = 2131364307
            ViewBindings.findChildViewById<Space>(view, 2131364307) ?: return@run
            missingId = 2131364323
            ViewBindings.findChildViewById<Space>(view, 2131364323) ?: return@run
            missingId = 2131364397
            ViewBindings.findChildViewById<Space>(view, 2131364397) ?: return@run
            missingId = 2131365075
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, 2131365075) ?: return@run
            missingId = 2131365079
            val tvFitness = ViewBindings.findChildViewById<TextView>(view, 2131365079) ?: return@run
            missingId = 2131365249
            val actionView = ViewBindings.findChildViewById<View>(view, 2131365249) ?: return@run
            // The root is cast to ConstraintLayout, so a layout with a different root type throws
            // ClassCastException here.
            val binding = WeekItemBinding(
                view as ConstraintLayout, day1, day2, day3, day4,
                day5, day6, day7, tvTitle, tvFitness, actionView
            )
            return EntityViewHolder(presenter, callback, presenterCallback, binding)
        }
        // Reached only when a lookup failed; the exception message ends with that view's resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(NetUtils.decode("", "") + resourceName)
    }

    /**
     * onItemLongClick is invoked from the throttled click handler on each day cell, and
     * onItemClick from the row's action view.
     */
    class EntityViewHolder(
            val entityPresenter: DayProgressModel2,
            val onItemClick: (Int, String) -> Unit,
        val onItemLongClick: (view: View?, dayVO: DayVo) -> Unit,
        val binding: WeekItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlanWeekGroup) {
            // A null trainingCard or nextDay counts as 0, and one is added before comparing with
            // day names; for example, nextDay 4 highlights the day named "5".
            val nextDay = (item.trainingCard?.nextDay ?: 0) + 1
            val currentDayOfWeek = item.daySelectIndex
            val days = item.days
            // The seventh day's name must parse as an integer. With fewer than seven days or a
            // non-numeric name, the method returns and all seven cells keep whatever an earlier
            // bind left in them.
            val lastDay = days.getOrNull(6)?.name?.toIntOrNull() ?: return

            //get selectIndex
            var selectIndex = 0

            // The window shifts forward when the selected day lies past the seventh day's number.
            // For example, with days named 1 to 14 in order, daySelectIndex 10 and lastDay 7 give
            // selectIndex 3. The cells then show days[3] to days[9], named 4 to 10.
            if (currentDayOfWeek > lastDay) {
                selectIndex = currentDayOfWeek - lastDay
            }

            // An index past the end of days yields null, which hides that cell.
            binding.day1.bindDay(days.getOrNull(selectIndex), nextDay, currentDayOfWeek)
            binding.day2.bindDay(days.getOrNull(selectIndex + 1), nextDay, currentDayOfWeek)
            binding.day3.bindDay(days.getOrNull(selectIndex + 2), nextDay, currentDayOfWeek)
            binding.day4.bindDay(days.getOrNull(selectIndex + 3), nextDay, currentDayOfWeek)
            binding.day5.bindDay(days.getOrNull(selectIndex + 4), nextDay, currentDayOfWeek)
            binding.day6.bindDay(days.getOrNull(selectIndex + 5), nextDay, currentDayOfWeek)
            binding.day7.bindDay(days.getOrNull(selectIndex + 6), nextDay, currentDayOfWeek)
        }

      private fun PlanDayItemBinding.bindDay(day: DayVo?, nextDay: Int, currentDay: Int) {
        this.root.run {
          // INVISIBLE rather than GONE keeps the empty cell's slot in the row layout.
          if (day == null) {
            visibility = View.INVISIBLE
            return
          }
          // The handler passes the clicked view and this day to the holder's onItemLongClick.
          setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(v: View?) {
              onItemLongClick(v, day)
            }
          })
          visibility = View.VISIBLE
          val dayName = day.name
          val dayNumberText = this@bindDay.dayText

          dayNumberText.text = dayName

          val progress = entityPresenter.getProgress(day)
          // Progress of 100 or more counts as finished and shows the trophy. Anything lower shows
          // the lock and the day number. Exactly one of finished and past is visible at this
          // point.
          val isFinished = progress >= 100
          val isPast = progress < 100
          finished.visibility = if (isFinished) View.VISIBLE else View.GONE
          past.visibility = if (isPast) View.VISIBLE else View.GONE
          dayNumberText.visibility = if (isPast) View.VISIBLE else View.GONE

          // The cover is hidden by default because a recycled cell may still show it from an
          // earlier bind; only the current day turns it back on below.
          dayCover.visibility = View.INVISIBLE

          val tvPlanDayWidth = dayNumberText.paint.measureText(day.name)
          val realWidthPx = DisplayUtils.getRealWidthPx(binding.root.context)

          // The limit scales the screen width, minus the margin, by 37/355 and then by 0.23. For
          // example, a 1080 px screen with a 40 px margin gives 1040 × 37 / 355 × 0.23 ≈ 24.9 px.
          val maxTextWidth = (realWidthPx - binding.root.resources.getDimensionPixelOffset(R.dimen.plan_final_margin)) * 37F / 355 * 0.23F

          // Only names narrower than the limit are set to the 12sp size; wider names keep the size
          // the cell already has.
          if (tvPlanDayWidth < maxTextWidth) {
            dayNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.root.resources.getDimension(R.dimen.text_size_12sp))
          }

          // finished days
          finished.setImageResource(R.drawable.img_plan_day_trophy)

          // unfinished days
          past.setImageResource(R.drawable.img_plan_day_lock)

          // next day
          if (nextDay.toString() == day.name) {
            // The day matching nextDay gets the main text color and other days get the border
            // color. The current-day branch below can override this.
            dayNumberText.setTextColor(
                AppContextHolder.getContext().getColor(R.color.plan_main_text_color_new)
            )
          } else {
            dayNumberText.setTextColor(
                AppContextHolder.getContext().getColor(R.color.plan_main_border_color)
            )
          }

          // current day
          if (currentDay.toString() == day.name) {
            // The current day gets the start cover and the main text color, whatever its nextDay
            // coloring.
            dayCover.visibility = View.VISIBLE
            dayCover.setImageResource(R.drawable.img_plan_day_cover_start)
            dayNumberText.setTextColor(
                AppContextHolder.getContext().getColor(R.color.plan_main_text_color_new)
            )
            // A finished current day swaps to the end cover and hides the trophy shown above, so
            // only the cover marks it.
            if (isFinished) {
              dayCover.setImageResource(R.drawable.img_plan_day_cover_end)
              finished.visibility = View.GONE
            }
          }
        }
      }
    }
}
