/*
 * Loads one diary page by id and then, on the UI thread, either reopens a page the fragment
 * already holds or creates and registers a new one, and finally shows its photo. The database
 * lookup runs on the calling thread. All fragment and view changes run inside runOnUiThread, and
 * only while the fragment is added, not removing and not detached. The page id is both the Int key
 * in fragment.entries and the createTime of a newly created entry. Nothing happens if the fragment
 * has no context.
 */
package app.ui8

import android.text.TextUtils
import com.google.gson.Gson
import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager
import app.massage.ui.PageHolder
import analysis.persistence.DiaryEntry
import app.ui7.DispatchRunnable
import java.io.File

class PageLoader(private val fragment: BaseDiaryFragment, private val pageId: Long) : () -> Unit {

    override fun invoke() {
        fragment.context?.let { context ->
            var diaryEntry: DiaryEntry? = DiaryDayRepositoryManager.factory.getInstance(context).diaryDayDao.getEntryById(pageId)
            fragment.activity?.runOnUiThread {
                if (fragment.isAdded && !fragment.isRemoving && !fragment.isDetached) {
                    // For an existing page, the items are rebuilt, then the saved scroll offsets
                    // are restored if both are recorded; otherwise the list jumps to the top.
                    if (fragment.entries.indexOfKey(pageId.toInt()) >= 0) {
                        fragment.prepareItems()
                        fragment.adapter?.notifyDataSetChanged()

                        val pageHolder = fragment.entries[pageId.toInt()]
                        val firstOffset = pageHolder?.firstOffset
                        val secondOffset = pageHolder?.secondOffset
                        if (firstOffset == null || secondOffset == null) {
                            fragment.recyclerView?.scrollToPosition(0)
                        } else {
                            fragment.recyclerView?.post(DispatchRunnable(fragment, secondOffset, firstOffset,2))
                        }

                        // A pending sourceId is used once: its file name becomes the entry's
                        // content and the field is cleared.
                        if (!TextUtils.isEmpty(fragment.sourceId)) {
                            pageHolder?.entry?.content = File(fragment.sourceId!!).name
                            fragment.sourceId = null
                        }
                        fragment.showPhoto(pageHolder!!.entry)
                    } else {
                        if (diaryEntry == null) {
                            val createdEntry = DiaryEntry()
                            diaryEntry = createdEntry
                            createdEntry.createTime = pageId
                        }

                        val currentEntry = diaryEntry!!
                        // The draft is a deep copy made by a Gson round trip, so edits to the
                        // draft leave the entry untouched. If serialisation throws, the draft
                        // falls back to the same object.
                        val newDiaryEntry = try {
                            val json = Gson().toJson(currentEntry)
                            Gson().fromJson(json, DiaryEntry::class.java)
                        } catch (e: Exception) {
                            currentEntry
                        }

                        val pageHolder = PageHolder().apply {
                            draft = newDiaryEntry
                            entry = diaryEntry!!
                            firstOffset = null
                            secondOffset = null
                        }
                        fragment.entries.put(pageId.toInt(), pageHolder)

                        fragment.prepareItems()
                        fragment.adapter?.notifyDataSetChanged()
                        fragment.recyclerView?.smoothScrollToPosition(0)

                        if (!TextUtils.isEmpty(fragment.sourceId)) {
                            diaryEntry?.content = File(fragment.sourceId!!).name
                            fragment.sourceId = null
                        }
                        fragment.showPhoto(diaryEntry)
                    }
                }
            }
        }
    }
}
