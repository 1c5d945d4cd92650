package app.ui8

import app.actionui.ActionFragment

/** A screen that waits for an action's animation: its player view stops once the animation is loaded. */
interface AnimationCallbackOwner {
    val fragment: ActionFragment?
}
