/*
 * Gives access to a controller whose only call is update.
 */
package app.camera

interface ViewHolderHost {
    val controller: Controller

    interface Controller {
        fun update()
    }
}
