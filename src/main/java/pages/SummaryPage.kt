package pages

import app.plan.ui.BaseGuideFragment

/** A page of the guide that sums up the answers. */
abstract class SummaryPage : BaseGuideFragment()
