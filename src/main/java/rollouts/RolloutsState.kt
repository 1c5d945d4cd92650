package rollouts

import crashmetadata.RolloutAssignment

/** The rollouts of the remote config that the user is in. */
class RolloutsState(val rolloutAssignments: Set<RolloutAssignment>)
