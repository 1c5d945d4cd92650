package pages

import app.plan.ui.BaseGuideFragment

/** A page of the guide that introduces the guide. */
abstract class IntroPage : BaseGuideFragment()
