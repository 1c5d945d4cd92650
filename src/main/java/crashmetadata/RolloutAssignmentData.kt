/*
 * Holds the five values of one rollout assignment and compares by all of them, so that
 * RolloutStore.update can tell a new list of assignments from the kept one by list equality.
 */
package crashmetadata

/** A rollout assignment as kept in the crash metadata. */
class RolloutAssignmentData(
    private val rolloutId: String,
    private val parameterKey: String,
    private val parameterValue: String,
    private val variantId: String,
    private val templateVersion: Long
) : RolloutAssignment() {
    override fun rolloutId() = rolloutId
    override fun parameterKey() = parameterKey
    override fun parameterValue() = parameterValue
    override fun variantId() = variantId
    override fun templateVersion() = templateVersion

    /**
     * Equal only when each of the five values matches, the template version included.
     */
    override fun equals(other: Any?): Boolean =
        other is RolloutAssignmentData && rolloutId == other.rolloutId && parameterKey == other.parameterKey &&
            parameterValue == other.parameterValue && variantId == other.variantId && templateVersion == other.templateVersion

    /**
     * Built from the same five values as equals, so equal assignments give the same hash.
     */
    override fun hashCode(): Int = listOf(rolloutId, parameterKey, parameterValue, variantId, templateVersion).hashCode()
}
