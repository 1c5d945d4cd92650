/*
 * Handles taps and removals on skin-analysis result rows. A tap opens the report for subscribed
 * users and otherwise the paywall with the item attached. A removal edits the fragment's shared
 * items list in place, refreshes the fragment, and hands the item and the result store to
 * SaveScanResultTask on a background thread.
 */
package app.ui8

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import analysis.persistence.SaveScanResultTask
import app.locale.util.CompatUtils
import app.model2.EmptyBaseHolder
import app.model2.TimeRange
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.ui.adapter.ItemClickListener
import face.yoga.exercise.massage.skincare.activity.AnalysisReportActivity
import face.yoga.exercise.massage.skincare.database.AnalysisResultStore
import face.yoga.exercise.massage.skincare.iap.PayActivity

class ItemActionListener(
    private val context: Context,
    private val fragment: SkinResultFragment
) : ItemClickListener<EmptyBaseHolder> {

    override fun onItemClick(i: Int, item: EmptyBaseHolder) {
        if (SubscriptionChecker.isSubscribed(context)) {
            // The report path casts the listener's own context to Activity, while the paywall path
            // casts the fragment's context; either cast fails if that context is not an Activity.
            AnalysisReportActivity.Launcher.start(
                context as Activity,
                item
            )
        } else {
            val activity = fragment.context as Activity
            // Opens the paywall with the selected result attached.
            val intent = Intent(activity, PayActivity::class.java)
            // The Int 22 goes in under one key, and the item itself is wrapped in a nested Bundle
            // under another.
            intent.putExtra(NetUtils.decodeString("", ""), 22)
            val bundle = Bundle()
            bundle.putSerializable(NetUtils.decodeString("", ""), item)
            intent.putExtra(NetUtils.decodeString("", ""), bundle)
            activity.startActivity(intent)
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun onItemRemove(view: View, i: Int, item: EmptyBaseHolder) {
        fragment.setActivityScore(-1)
        val listSource = fragment.items
        // Index 0 is skipped because the header check needs a row before the item, and indices are
        // read before anything is removed. Example: with [TimeRange, A], removing A at i=1 finds a
        // TimeRange before it and no row after it, so both the header and A are removed.
        if (listSource.size > 0 && i > 0) {
            val currentItem = listSource[i - 1]
            val nextItem = if (listSource.size > i + 1) listSource[i + 1] else null
            // Drop the date header when the removed item was the last one under it.
            if (currentItem is TimeRange && (nextItem == null || nextItem !is EmptyBaseHolder)) {
                listSource.remove(currentItem)
            }
        }
        listSource.remove(item)
        fragment.refreshState()
        val store = AnalysisResultStore.getInstance(context)
        // The background task starts only after the list and the UI have already been updated.
        CompatUtils.runInBackground(SaveScanResultTask(item, store), 31)
    }
}
