/*
 * Fills a RecommendFragment's two icon-and-label lists and its workout list according to its
 * pageType, then refreshes the three adapters. The label lists are built directly from string
 * resources, with a third first-list entry added for non-subscribers on some pages. In compact
 * layout both label lists are cut to two entries and the two section views are shown with
 * throttled click handlers; otherwise the sections are hidden. Workouts are looked up on the IO
 * dispatcher and copied into the fragment's list only after every lookup succeeds.
 */
package app.plan.ui

import android.view.View
import app.subscription.SubscriptionChecker
import app.core.ThrottledViewClick
import app.explore.ExploreData
import app.model2.IndexedLabel
import app.strings.NetUtils
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitDataCoroutine(
    private val fragment: RecommendFragment
) {

    /**
     * Must run inside a coroutine; every change to the fragment's lists happens outside the IO
     * block, on the caller's dispatcher.
     */
    suspend fun invokeSuspend() {
        // getString and the subscription check need an attached context, so a detached fragment
        // keeps its old lists, though the adapters below are still notified.
        if (fragment.context != null) {
            // Clearing first lets repeated calls rebuild the list instead of appending duplicates.
            fragment.firstItems.clear()
            // Pages 0 to 2 give two entries plus a third for non-subscribers, page 3 always gives
            // two, and any other pageType leaves the list empty.
            when (fragment.pageType) {
                0 -> {
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_health, fragment.getString(R.string.txt_breathe_deep)))
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_recovery, fragment.getString(R.string.txt_recovery)))
                    // For example, a subscribed user on page 0 gets two entries and a
                    // non-subscriber gets three.
                    if (!SubscriptionChecker.isSubscribed(fragment.context)) {
                        fragment.firstItems.add(IndexedLabel(R.drawable.ic_localization, fragment.getString(R.string.ui_48)))
                    }
                }

                1 -> {
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_focus, fragment.getString(R.string.j_666)))
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_learn, fragment.getString(R.string.txt_learn)))
                    if (!SubscriptionChecker.isSubscribed(fragment.context)) {
                        fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_bounds, fragment.getString(R.string.ui_23)))
                    }
                }

                2 -> {
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_stress, fragment.getString(R.string.biography)))
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_emotion, fragment.getString(R.string.ui_59)))
                    if (!SubscriptionChecker.isSubscribed(fragment.context)) {
                        fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_good, fragment.getString(R.string.txt_athletic)))
                    }
                }

                3 -> {
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_morning, fragment.getString(R.string.txt_morning_yoga)))
                    fragment.firstItems.add(IndexedLabel(R.drawable.ic_item_night, fragment.getString(R.string.txt_night_yoga)))
                }
            }
            // This list gets three entries on pages 0, 2 and 3, two on page 1, and stays empty for
            // any other pageType.
            fragment.secondItems.clear()
            when (fragment.pageType) {
                0 -> {
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_starting_training,
                            fragment.getString(R.string.guide_analysis_1)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_item_stretch,
                            fragment.getString(R.string.biologics)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_item_relax,
                            fragment.getString(R.string.ui_34)
                        )
                    )
                }

                1 -> {
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_item_awake,
                            fragment.getString(R.string.child)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_starting_training,
                            fragment.getString(R.string.guide_analysis_2)
                        )
                    )
                }

                2 -> {
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_item_breathing,
                            fragment.getString(R.string.ui_65)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_facial,
                            fragment.getString(R.string.guide_analysis_5)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_starting_training,
                            fragment.getString(R.string.guide_analysis_3)
                        )
                    )
                }

                3 -> {
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_facial,
                            fragment.getString(R.string.guide_analysis_6)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_starting_training,
                            fragment.getString(R.string.guide_analysis_4)
                        )
                    )
                    fragment.secondItems.add(
                        IndexedLabel(
                            R.drawable.ic_anallysis,
                            fragment.getString(R.string.analysis)
                        )
                    )
                }
            }
            // Compact mode keeps only the first two entries of each list; a list with fewer than
            // two is left as built. For example, page 0 for a non-subscriber drops its third
            // first-list entry, while page 1's two-entry second list is unchanged.
            if (fragment.compactLayout) {
                // A copy is needed because clearing the fragment's list would otherwise empty the
                // source of the entries being re-added.
                val tmp = ArrayList(fragment.firstItems)
                if (tmp.size >= 2) {
                    fragment.firstItems.clear()
                    fragment.firstItems.add(tmp[0])
                    fragment.firstItems.add(tmp[1])
                }

                val tmp2 = ArrayList(fragment.secondItems)
                if (tmp2.size >= 2) {
                    fragment.secondItems.clear()
                    fragment.secondItems.add(tmp2[0])
                    fragment.secondItems.add(tmp2[1])
                }

                fragment.firstSectionView?.visibility = View.VISIBLE
                fragment.secondSectionView?.visibility = View.VISIBLE
                // An event is logged only when the fragment's position is 1, with a label of
                // pageType plus one and the suffix "_1" (page 2 gives "3_1"). The guide tip opens
                // with 1 at any position.
                fragment.firstSectionView?.setOnClickListener(object : ThrottledViewClick() {
                    override fun onThrottledClick(v: View) {
                        if (fragment.position == 1) EventLogger.logEvent(fragment.context, NetUtils.decodeString(
                            "",
                            ""
                        ), "${fragment.pageType + 1}_1")
                        RecommendFragment.showGuideTip(fragment, 1)
                    }
                })
                // Same as the first section, but with the suffix "_2" and guide tip 2.
                fragment.secondSectionView?.setOnClickListener(object : ThrottledViewClick() {
                    override fun onThrottledClick(view: View) {
                        if (fragment.position == 1) EventLogger.logEvent(fragment.context, NetUtils.decodeString(
                            "",
                            ""
                        ), "${fragment.pageType + 1}_2")
                        RecommendFragment.showGuideTip(fragment, 2)
                    }
                })
            } else {
                // The lists keep their full, untruncated content here; only the section views are
                // hidden.
                fragment.firstSectionView?.visibility = View.GONE
                fragment.secondSectionView?.visibility = View.GONE
            }
            // Workout ids recommended for each page type
            val workoutIds = when (fragment.pageType) {
                // Pages 1 and 3 share id 1301. The else branch reuses page 0's ids, so an unknown
                // pageType still yields workouts even though both label lists stay empty.
                0 -> arrayListOf(1298L, 1294L)

                1 -> arrayListOf(1301L, 1292L)

                2 -> arrayListOf(1297L, 1295L)

                3 -> arrayListOf(1301L, 1299L)

                else -> arrayListOf(1298L, 1294L)
            }
            // Only the data lookups run on the IO dispatcher; the finished list is returned to the
            // caller's context.
            val workouts = withContext(Dispatchers.IO) {
                val workouts = ArrayList<Any>()
                for (id in workoutIds) {
                    // The non-null assertion throws if any id has no data, which ends the whole
                    // call before fragment.workouts is touched and skips the adapter refresh.
                    val data = ExploreData.getWorkoutData(id)!!
                    workouts.add(data)
                }

                // On page 1 the order is swapped, so 1292 is shown before 1301. The size check
                // makes sure both indices exist.
                if (fragment.pageType == 1 && workouts.size == 2) {
                    val a = workouts[0]
                    val b = workouts[1]
                    workouts.clear()
                    workouts.add(b)
                    workouts.add(a)
                }
                workouts
            }
            // The list is replaced in a single step only after loading has finished, so it is
            // never left half-filled.
            fragment.workouts.clear()
            fragment.workouts.addAll(workouts)
        }
        // The adapters are refreshed even when the context check failed and nothing was rebuilt.
        fragment.firstAdapter?.notifyDataSetChanged()
        fragment.secondAdapter?.notifyDataSetChanged()
        fragment.workoutAdapter?.notifyDataSetChanged()
    }
}
