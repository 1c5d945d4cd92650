package app.analysis

/**
 * Which offer page the analysis paywall shows: the price offer when [isAnalysisStatus] is set,
 * else the welcome offer.
 */
object AnalysisActivity {
    @JvmField
    val instance = this

    @JvmField
    var isAnalysisStatus = false
}
