package crashmetadata

/** One remote-config rollout the user is in: which rollout, which parameter with which value, which variant and template. */
abstract class RolloutAssignment {
    abstract fun rolloutId(): String
    abstract fun parameterKey(): String
    abstract fun parameterValue(): String
    abstract fun variantId(): String
    abstract fun templateVersion(): Long
}
