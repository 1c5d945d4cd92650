package app.quasavex

import app.quasavex.SkinIssueHolders.QuasaVexDescData

/** Puts the skin issues that came up most often first. */
class ScoreCardComparator : Comparator<QuasaVexDescData> {
    override fun compare(first: QuasaVexDescData, second: QuasaVexDescData): Int =
        second.count.compareTo(first.count)
}
