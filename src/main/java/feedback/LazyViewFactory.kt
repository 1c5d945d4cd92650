/*
 * Produces a value on demand by type. Type 0 returns the card view of a View. Type 1 returns a
 * CalendarView wrapping a BaseDiaryFragment's month ViewPager2. Any other type loads every
 * cosmetic entry into MainTabFragment.pendingItems and returns Unit.
 */
package feedback

import android.view.View
import face.yoga.exercise.massage.skincare.R
import androidx.viewpager2.widget.ViewPager2
import app.calendar.CalendarView
import com.google.android.material.card.MaterialCardView
import app.context.AppContextHolder
import app.ui8.BaseDiaryFragment
import app.ui8.MainTabFragment
import face.yoga.exercise.massage.skincare.database.CosmeticRepository

class LazyViewFactory(
  val owner: Any,
  val type: Int
): () -> Any?
{
  override fun invoke(): Any?
  {
    return when (type)
    {
      0 ->
        (owner as View).findViewById<MaterialCardView>(R.id.card)

      1 ->
      {
        val fragment = owner as BaseDiaryFragment
        val findViewById = fragment.findView(R.id.vp_month) as ViewPager2
        CalendarView(
          findViewById
        )
      }

      else ->
      {
        // The repository query runs on the invoking thread, and its result replaces pendingItems
        // as a whole.
        val context = AppContextHolder.get()
        val repository = CosmeticRepository.getInstance(context)
        val allEntries = repository.getAllCosmeticVos()
        val target2 = owner as MainTabFragment
        target2.pendingItems = allEntries
        Unit
      }
    }
  }
}
