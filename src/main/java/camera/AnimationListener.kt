package camera

import java.util.concurrent.Executor

/** The camera control's state, read on its [executor]: whether the metering repeating use case is attached. */
class AnimationListener(@JvmField val executor: Executor) {
    @Volatile
    var meteringRepeatingAttached: Boolean = false
}
