/*
 * Type 0 looks up the photo ImageView in a View. Any other type loads the next page of workout
 * history for a HistoryActivity and appends it to the activity's items. The page is read from
 * WorkoutManager on the calling thread. RecyclerNotifyTask is then posted to the UI thread with
 * the new and old sizes, a header index and a scroll flag.
 */
package feedback

import android.view.KeyEvent
import face.yoga.exercise.massage.skincare.R
import android.view.View
import android.widget.ImageView
import app.callbacks.RecyclerNotifyTask
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import app.model2.ProfileSnapshot
import app.model2.ProgressRecord
import kotlin.jvm.internal.Ref
import listutil.nthFromEnd

class HistoryLoader(
  val host: KeyEvent.Callback,
  val type: Int
): () -> Any?
{
  override fun invoke(): Any?
  {
    when (type)
    {
      0 ->
      {
        return (host as View).findViewById<ImageView>(R.id.photo)
      }

      else ->
      {
        val context = AppContextHolder.get()
        val manager = WorkoutManager.getInstance(context)
        val activity = host as HistoryActivity
        val entries = manager.getWorkoutItems(
          activity,
          activity.headerItem,
          activity.currentPage,
          activity.maxItems
        )

        activity.findLastHeader(entries)

        val scrollState = Ref.BooleanRef()
        val headerIndex = Ref.IntRef()
        // Stays -1 when the page is empty, when items was empty, or when the page starts with a
        // ProgressRecord.
        headerIndex.element = -1

        val newSize = entries.size

        // Read before addAll, so it is the count before this page is appended.
        val oldSize = activity.items.size

        if (entries.isNotEmpty())
        {
          if (activity.items.isNotEmpty() && entries[0] !is ProgressRecord)
          {
            // When items already exist and the new page does not start with a ProgressRecord, the
            // last existing row becomes the one referenced by headerIndex.
            headerIndex.element = activity.items.size - 1

            val last = nthFromEnd(
              activity.items,
              1
            )
            if (last is ProfileSnapshot)
            {
              // A ProfileSnapshot found by nthFromEnd is unchecked, and scrollState is set to true
              // for the UI task.
              last.isChecked = false
              scrollState.element = true
            }
          }
          activity.items.addAll(entries)
        }

        activity.runOnUiThread(
          RecyclerNotifyTask(
            headerIndex,
            scrollState,
            activity,
            newSize,
            oldSize
          )
        )
        return Unit
      }
    }
  }
}
