/*
 * Handles a click callback carrying an item index and a day index, unless the host is released. It
 * records an encoded id on the host and forwards the call to the callback registered for that
 * index; for example, day 2 and index 3 record 33.
 */
package app.guide

class WorkoutClickListener(
    val host: GuideViewState,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val index = p2 as Int
        val dayIndex = p3 as Int
        if (host.released) return Unit
        // Record the click as (dayIndex + 1) * 10 + index
        host.pendingIds.add((dayIndex + 1) * 10 + index)
        host.pendingCallbacks[index]?.invoke(index, dayIndex)
        return Unit
    }
}
