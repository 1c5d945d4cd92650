package pages

import app.plan.ui.BaseGuideFragment

/** A page of the guide that asks for one choice. */
abstract class ChoicePage : BaseGuideFragment()
