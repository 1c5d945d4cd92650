package app.pages

/**
 * A page that can be closed through the controller it hands out.
 */
interface ClosablePage {
    fun n(): Closer

    interface Closer {
        fun f()
    }
}
