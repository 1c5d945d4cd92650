package crashmetadata

/** Writes the current rollout assignments into the crash metadata, on the controller's executor. */
class RolloutsUpdateTask(
    private val controller: CrashlyticsController,
    private val assignments: List<RolloutAssignment>
) : Runnable {
    override fun run() {
        controller.writtenRollouts = assignments
    }
}
