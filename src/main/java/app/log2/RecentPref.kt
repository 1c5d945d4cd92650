package app.log2

import app.context.ExplorePrefBase

/** The preference file of what the user opened recently; cleared with the account's data. */
object RecentPref : ExplorePrefBase(0)
