package app.adrequest

import model.AdEntry

/** The last waterfall built for each key (a server order, or a placement with its order), by ad kind. */
object AdRequestQueue {
    private val banners = HashMap<String, ArrayList<AdEntry>>()
    private val interstitials = HashMap<String, ArrayList<AdEntry>>()
    private val videos = HashMap<String, ArrayList<AdEntry>>()

    @JvmStatic
    @Synchronized
    fun enqueueBanner(key: String, entries: ArrayList<AdEntry>) {
        banners[key] = ArrayList(entries)
    }

    @JvmStatic
    @Synchronized
    fun enqueueInterstitial(key: String, entries: ArrayList<AdEntry>) {
        interstitials[key] = ArrayList(entries)
    }

    @JvmStatic
    @Synchronized
    fun enqueueVideo(key: String, entries: ArrayList<AdEntry>) {
        videos[key] = ArrayList(entries)
    }
}
