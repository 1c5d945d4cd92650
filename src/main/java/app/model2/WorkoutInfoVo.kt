/*
 * Mutable workout info: a make-up flag, optional focus areas and a list of results.
 */
package app.model2

data class WorkoutInfoVo(
    var removeMakeUp: Boolean, var focusAreas: ArrayList<Any>?, var results: ArrayList<Any>
)
