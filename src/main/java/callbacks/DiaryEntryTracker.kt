package callbacks

import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity

/**
 * Listener of the well-done dialog of a diary entry: knows the diary screen that showed it.
 */
class DiaryEntryTracker(@JvmField val host: DiaryMaskActivity)
