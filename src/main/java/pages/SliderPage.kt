package pages

import app.plan.ui.BaseGuideFragment

/** A page of the guide that asks for a value on a slider. */
abstract class SliderPage : BaseGuideFragment()
