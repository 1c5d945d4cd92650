package app.steps

import androidx.fragment.app.Fragment

/** Tells the plan-generating page whose step animations it follows, so the next step can start. */
class AnimationCallback(val host: Fragment)
