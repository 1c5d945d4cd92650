package barcode

/** A state a channel cell is set to while something waits in it. */
interface AnimationListener
