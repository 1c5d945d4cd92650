/*
 * Switches to the main dispatcher before running GuideAnimResultCoroutine, because it changes
 * views.
 */
package app.guide3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuideAnimStartCoroutine(
    private val fragment: GuideAnalysisAnimFragment
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            GuideAnimResultCoroutine(fragment).invoke()
        }
    }
}
