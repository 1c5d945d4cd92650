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

    val configs by lazy {
        listOf(
            GuideActivityIndex(1, 0, 0, 1,
                clazz = TraceCycleActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 2,
                clazz = NotificationWithTextSetActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 3,
                clazz = NotificationWithTextSet2Activity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 4,
                clazz = WithBackgroundActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 5,
                clazz = RoutineWithoutStepsActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 6,
                clazz = ContinuousNotificationLevel1Activity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 7,
                clazz = ContinuousNotificationLevel2Activity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 8,
                clazz = ContinuousNotificationLevel3Activity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 9,
                clazz = ContinuousNotificationSet2Activity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 10,
                clazz = NotificationBeforeAfterTextSetActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(1, 0, 0, 11,
                clazz = ReviewPromptActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(2, 0, 0, 12,
                clazz = BaseReviewActivity::class.java,
                showLocation = 1,
                shouldDestroy = true
            ),
            GuideActivityIndex(2, 0, 0, 13,
                clazz = PronunciationDurationActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(2, 0, 0, 14,
                clazz = SelectModeActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(2, 0, 0, 15,
                clazz = FeedbackActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(3, 1, 0, 16,
                clazz = SessionRewardDialogActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(3, 1, 0, 17,
                clazz = EnhancedShareDialogActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(3, 0, 0, 18,
                clazz = RoutineWithSkipTextSetActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(3, 0, 0, 19,
                clazz = ChoosePauseActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(3, 0, 0, 21,
                clazz = RoutineWithoutStepsActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
            GuideActivityIndex(4, 0, 0, 20,
                clazz = AddScheduleActivity::class.java,
                showLocation = 0,
                shouldDestroy = false
            ),
        )
    }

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
