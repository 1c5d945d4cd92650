package app.actionmapping

/** Where the action resource mapping lives among the assets. */
object ActionMappingConstants {
    /** The asset folder of the workout data. */
    const val mappingDir = "workout"
}
