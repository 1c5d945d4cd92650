package app.plan.ui

/** The page of the guide that checks the user's purchases in the store. */
abstract class StoreChecker : BaseGuideFragment()
