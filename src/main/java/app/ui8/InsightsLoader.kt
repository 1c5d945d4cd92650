/*
 * Reads every diary entry and the latest entries through the diary DAO, then posts one runnable to
 * the fragment's activity UI thread: ShowEmptyRunnable when either list is empty, otherwise
 * ResultUpdateRunnable carrying both lists. Nothing is posted if the fragment has no activity.
 */
package app.ui8

import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager
import app.result.ResultUpdateRunnable
import ads.view.ShowEmptyRunnable

class InsightsLoader(val statsFragment: StatsFragment) : () -> Unit {
    override fun invoke() {
        val statsFragment = statsFragment

        val diaryEntries = DiaryDayRepositoryManager.factory.getInstance(
            statsFragment.context!!
        ).diaryDayDao.allEntries


        val body = DiaryDayRepositoryManager.factory.getInstance(
            statsFragment.context!!
        ).diaryDayDao.latestEntries

        if (diaryEntries.isEmpty() || body.isEmpty()) {
            statsFragment.activity?.runOnUiThread(ShowEmptyRunnable(statsFragment, 4))

        } else {
            statsFragment.activity?.runOnUiThread(
                ResultUpdateRunnable(
                    statsFragment,
                    diaryEntries,
                    body,
                    2
                )
            )
        }
    }
}
