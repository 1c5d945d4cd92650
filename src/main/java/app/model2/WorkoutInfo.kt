package app.model2

/** What a course's detail file says of it: whether make-up must come off, its focus areas and its results. */
class WorkoutInfo(val kind: Int) {
    var removeMakeUp: Boolean = false
    var focusAreas: ArrayList<Int> = ArrayList()
    var results: ArrayList<String> = ArrayList()
}
