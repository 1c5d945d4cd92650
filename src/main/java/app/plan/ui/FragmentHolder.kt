package app.plan.ui

/** Lets the boost unlock dialog reach the [UnlockFragment] that opened it. */
class FragmentHolder(@JvmField val fragment: UnlockFragment)
