/*
 * Turns each rollout state change into assignment records and writes them to the controller's
 * rollout store. When the store reports a change, it hands a snapshot to a RolloutsUpdateTask on
 * the controller's executor. Parameter values are cut to 256 characters before they are stored.
 */
package crashlytics

import android.util.Log
import crashmetadata.CrashlyticsController
import crashmetadata.RolloutAssignment
import crashmetadata.RolloutAssignmentData
import crashmetadata.RolloutsUpdateTask
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber

class RolloutsStateListener(val controller: CrashlyticsController) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        var data: List<RolloutAssignment> = rolloutsState.rolloutAssignments.map {
            var parameterValue = it.parameterValue()
            // Longer values keep only their first 256 characters. For example, a 300-character
            // value is stored as 256 characters, and a value of exactly 256 characters is kept
            // whole.
            val maxRolloutParameterLength = 256
            if (parameterValue.length > maxRolloutParameterLength) {
                parameterValue = parameterValue.substring(0, maxRolloutParameterLength)
            }
            RolloutAssignmentData(
                    it.rolloutId(),
                    it.parameterKey(),
                    parameterValue,
                    it.variantId(),
                    it.templateVersion()
            )
        }

        // The update and the snapshot run under one lock on the store, so the submitted task gets
        // the state this call wrote, unless another writer bypasses this lock.
        synchronized(
                controller.rolloutStore
        ) {
            // A task is submitted only when update returns true; an update that reports no change
            // submits nothing.
            if (controller.rolloutStore.update(data)) {
                val currentRolloutAssignmentList: List<RolloutAssignment> = controller.rolloutStore.snapshot()
                controller.executor.submit(
                        RolloutsUpdateTask(
                                controller,
                                currentRolloutAssignmentList
                        )
                )
            }
        }

        // The debug line is written whether or not the store changed, when the log tag is loggable
        // at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
