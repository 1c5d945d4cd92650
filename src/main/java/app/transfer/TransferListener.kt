package app.transfer

/** The listener that a diary list's adapter keeps; it holds the screen that owns the list. */
class TransferListener(@JvmField val owner: Any?)
