/*
 * Works as an on-demand provider. Type 0 looks up the remove ImageView in a View, and any other
 * type saves the edited diary days held by an ItemListFragment. The save path snapshots the
 * fragment's SparseArray of PageHolder and sorts each edit's tags and notes in place. It then
 * writes changed days through the diary DAO or a background insert task, and calls
 * BaseDiaryFragment.logChange for ten fields. A BooleanRef records whether any page changed, and
 * it is handed to StatusUpdateTask on the UI thread after the loop. The DAO calls run on whatever
 * thread invokes this.
 */
package feedback

import face.yoga.exercise.massage.skincare.R
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import strings.decodeString
import app.context.AppContextHolder
import app.ui8.BaseDiaryFragment
import app.ui8.IntStringComparator
import app.ui8.IntStringComparatorAlt
import app.ui8.ItemListFragment
import analysis.persistence.DiaryDayInsertTask
import app.massage.ui.PageHolder
import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import app.log.Logger2.log as logLine
import app.log2.SettingsPrefs
import uitasks.StatusUpdateTask

class DiarySaver(
  val owner: Any,
  val type: Int
): () -> Any?
{
  override fun invoke(): Any?
  {
    when (type)
    {
      0 ->
      {
        return (owner as View).findViewById<ImageView>(R.id.remove)
      }

      else ->
      {
        // The key/value pairs are copied into a new SparseArray, so the loop's size and order do
        // not move if target2.entries changes. The PageHolder objects themselves are still shared
        // with the fragment.
        val entries = SparseArray<PageHolder>()

        val target2 = owner as ItemListFragment
        val backup = target2.entries

        val size = backup.size()
        var i = 0

        while (i < size)
        {
          val index = i
          val key = backup.keyAt(index)
          val savedVal = backup.valueAt(index)
          entries.put(key, savedVal)
          i = index + 1
        }

        // Set to true when any page reports a change. StatusUpdateTask reads it only after every
        // page has been processed.
        val flag = Ref.BooleanRef()

        var index = 0

        while (index < entries.size())
        {
          val idx = index
          val v = entries.valueAt(idx)
          val editDay = v.editDay
          // The index advances before the body, so the continue below still moves on to the next
          // page.
          index = idx + 1

          // errors while sorting are ignored
          try
          {
            // Sorting clears and refills the same list objects that editDay holds, so the edit
            // itself becomes ordered. Tags and notes use different comparators. An exception in
            // tags skips the notes sort for this page.
            val tags = editDay?.tags
            if (tags != null) {
              val source = tags
              val dest = source.sortedWith(IntStringComparator())
              source.clear()
              source.addAll(dest)
            }

            val notes = editDay?.notes
            if (notes != null) {
              val source = notes
              val dest = source.sortedWith(IntStringComparatorAlt())
              source.clear()
              source.addAll(dest)
            }
          }
          catch (e: Exception)
          {
          }

          // Pages with no edit copy are skipped entirely, including the change logging below.
          if (editDay == null)
          {
            continue
          }

          val context = AppContextHolder.get()
          val changed = BaseDiaryFragment.isChanged(
            v
          )
          val diaryDay = v.originalEntry

          if (changed)
          {
            flag.element = true
            // A day that was originally empty and now has content is inserted as a new record by
            // DiaryDayInsertTask on a new thread. Every other change is saved synchronously in the
            // else branch.
            if (diaryDay != null &&
              diaryDay.isEmpty && !editDay.isEmpty)
            {
              editDay.createTime = System.currentTimeMillis()
              val mgr = DiaryDayRepositoryManager.getInstance(context)
              val task = DiaryDayInsertTask(
                editDay,
                mgr
              )
              thread(
                block = task
              )
            }
            else
            {
              editDay.createTime = System.currentTimeMillis()
              // Before a synchronous save, averageScore and count are refreshed from
              // SettingsPrefs.
              editDay.averageScore = SettingsPrefs.getFontSize(context)
              editDay.count = SettingsPrefs.getDefaultInt(context)
              val db = DiaryDayRepositoryManager.getInstance(context)
              val setting = editDay.updateTime
              val insert = db.diaryDayDao
              // The stored row is found by updateTime. If a row comes back with a nonzero diaryId,
              // that id is reused and status reset to 0 for an update. Otherwise diaryId is set to
              // 0 and the day is inserted.
              val existingDay = insert.getEntryByTime(
                setting
              )

              if ((existingDay?.updateTime != null) &&
                (existingDay.diaryId != 0L)
              )
              {
                val diaryId = existingDay.diaryId
                editDay.diaryId = diaryId
                editDay.status = 0
                insert.updateEntry(
                  editDay
                )
              }
              else
              {
                editDay.diaryId = 0L
                insert.insertEntry(
                  editDay
                )
              }

              logLine(
                "add diary, date=" +
                  editDay.updateTime + "" + editDay.content
              )
            }
          }

          val imageName = v.editDay

          // imageName is the same object as editDay. Logging runs when there is no original, or
          // when the original differs from the edit by equals. Each call passes one field's old
          // and new value.
          if ((diaryDay == null) ||
            (diaryDay != imageName))
          {
            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.level,
              imageName?.level
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.tags,
              imageName?.tags
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.notes,
              imageName?.notes
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.flags,
              imageName?.flags
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.images,
              imageName?.images
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.symptoms,
              imageName?.symptoms
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.rating,
              imageName?.rating
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.products,
              imageName?.products
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.ratio,
              imageName?.ratio
            )

            BaseDiaryFragment.logChange(
              decodeString("", ""),
              decodeString("", ""),
              diaryDay?.intensity,
              imageName?.intensity
            )
          }
        }

        val item = target2.activity

        // If the fragment has no activity, the status update is not posted.
        item?.runOnUiThread(
          StatusUpdateTask(
            3,
            flag,
            target2
          )
        )
        return Unit
      }
    }
  }
}
