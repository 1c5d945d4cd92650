package app.ui8

/** By [kind]: 0, the subscription changed: the week report redraws in or out of its demo mode and reloads. */
class TrainingSlotThreeListener(private val fragment: WeekFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (!fragment.isAdded) return
                fragment.refreshRecyclerMode()
                fragment.loadDataAsync()
            }
        }
    }
}
