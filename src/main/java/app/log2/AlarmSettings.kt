package app.log2

import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo

/**
 * The app's state of the running process: reminder scheduling switches, the user's flags of this
 * launch, the push token and the progress kept in memory.
 */
class AlarmSettings private constructor() {

    // Sound and voice of the exercises, and the "on" state that the course screens report
    @JvmField var enabled: Boolean = true

    // A user who has not finished the guide yet
    @JvmField var isNewUser: Boolean = false
    val newUser: Boolean
        get() = isNewUser
    @JvmField var isNew: Boolean = false
    @JvmField var isLogged: Boolean = false

    @JvmField var ageValue: Int = 30
    @JvmField var settingValue: String = ""

    // Reminders: fired by the alarm manager, by the job scheduler, or muted
    @JvmField var alarmEnabled: Boolean = true
    @JvmField var jobEnabled: Boolean = true
    @JvmField var useAlarm: Boolean = true
    @JvmField var useJob: Boolean = true
    @JvmField var remindersMuted: Boolean = false
    @JvmField var isOpenAlarm: Boolean = false
    @JvmField val alarmsList: MutableList<Any> = ArrayList()

    @JvmField var pendingAnalysisHint: Boolean = false
    @JvmField var hidePromo: Boolean = false
    @JvmField var timeout: Int = 30

    // Firebase messaging token
    @JvmField var pushToken: String = ""

    // Exercise progress by "level-day-1000"
    @JvmField val store: MutableMap<String, ExerciseProgressVo> = LinkedHashMap()
    @JvmField val cache: MutableMap<String, ExerciseProgressVo> = LinkedHashMap()
    val records: MutableMap<String, ExerciseProgressVo> get() = store

    fun setAge(age: Int) {
        ageValue = age
    }

    companion object {
        @JvmField
        val instance: AlarmSettings = AlarmSettings()

        @JvmStatic
        fun getInstance(): AlarmSettings = instance

        @JvmStatic
        fun get(): AlarmSettings = instance

        @JvmStatic
        fun current(): AlarmSettings = instance
    }
}
