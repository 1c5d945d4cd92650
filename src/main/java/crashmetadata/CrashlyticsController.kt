package crashmetadata

import java.util.concurrent.ExecutorService

/** The crash reporter's keeper of the metadata written with each report: the rollouts the user is in. */
class CrashlyticsController(val executor: ExecutorService) {

    /** The current rollout assignments. */
    class RolloutStore {
        private var assignments: List<RolloutAssignment> = emptyList()

        /** Takes the new assignments; true when they differ from the ones kept. */
        @Synchronized
        fun update(newAssignments: List<RolloutAssignment>): Boolean {
            if (newAssignments == assignments) return false
            assignments = ArrayList(newAssignments)
            return true
        }

        @Synchronized
        fun snapshot(): List<RolloutAssignment> = ArrayList(assignments)
    }

    val rolloutStore = RolloutStore()

    /** The assignments last written with the crash metadata. */
    @Volatile
    var writtenRollouts: List<RolloutAssignment> = emptyList()
}
