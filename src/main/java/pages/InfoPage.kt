package pages

import app.plan.ui.BaseGuideFragment

/** A page of the guide that shows information. */
abstract class InfoPage : BaseGuideFragment()
