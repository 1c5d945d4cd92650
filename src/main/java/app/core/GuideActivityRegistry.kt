/*
 * Maps guide activity classes to their progress, placement and destroy settings.
 * GuideStepsProvider supplies the list once, lazily, and findConfig turns a matching entry into a
 * config for one class.
 */
package app.core

import android.os.Bundle
import app.ui.exercise.GuideBaseActivity

object GuideActivityRegistry {
    data class GuideActivityIndex(
        val firstProgress: Int,
        val secondProgress: Int,
        val thirdProgress: Int,
        val fourthProgress: Int,
        val clazz: Class<out GuideBaseActivity>,
        val showLocation: Int,
        val shouldDestroy: Boolean
    )
    data class GuideActivityConfig(
        val tag: String,
        val firstProgress: Int,
        val secondProgress: Int,
        val thirdProgress: Int,
        val fourthProgress: Int,
        val clazz: Class<out GuideBaseActivity>,
        val bundle: Bundle? = null,
        val showLocation: Int,
        val shouldDestroy: Boolean
    )

    /**
     * The provider runs only on first access, and later reads reuse the same list.
     */
    @Suppress("UNCHECKED_CAST")
    val configs: List<GuideActivityIndex> by lazy(GuideStepsProvider() as () -> List<GuideActivityIndex>)

    /**
     * Matching uses exact class equality, so a subclass does not match its parent's entry. With
     * duplicates the first entry wins, and no match gives null. The tag is the class name, and
     * bundle is always null.
     */
    fun findConfig(targetClass: Class<*>): GuideActivityConfig? {
        val index = configs.find { it.clazz == targetClass }
        return index?.let {
            GuideActivityConfig(
                tag = targetClass.name,
                firstProgress = it.firstProgress,
                secondProgress = it.secondProgress,
                thirdProgress = it.thirdProgress,
                fourthProgress = it.fourthProgress,
                clazz = it.clazz,
                bundle = null,
                showLocation = it.showLocation,
                shouldDestroy = it.shouldDestroy
            )
        }
    }
}
