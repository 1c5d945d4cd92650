package controller

/** A screen part that can be paused and resumed until it is released. */
interface ScreenController {
    fun isReleased(): Boolean
    fun resume()
}
