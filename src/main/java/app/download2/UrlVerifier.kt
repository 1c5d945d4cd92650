package app.download2

import analytics.AnalyticsTracker

object UrlVerifier {
  private val verifyUrls = LinkedHashSet<String>()

  private val verifyAll = true

  /** Where a failed checksum check of a download is reported; set from the app's config. */
  var reportUrl: String = ""

  fun addVerifyUrls(urls: Set<String>) {
    if (urls.isNotEmpty()) {
      verifyUrls.addAll(urls)
    }
  }

  // Whether a download from this url must pass md5 verification
  fun needsVerify(url: String): Boolean {
    // verifyAll is true, so every url needs verification and verifyUrls is never consulted.
    if (verifyAll) return true
    if (verifyUrls.isEmpty()) throw RuntimeException("must setNeedVerifyUrls")
    return verifyUrls.any { u -> url.contains(u) }
  }

  var logger: AnalyticsTracker? = null
  var tag = ""

  var debug = false
}
