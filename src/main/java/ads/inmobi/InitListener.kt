package ads.inmobi

/** Told whether the ad SDK's initialisation succeeded. */
interface InitListener {
    fun onResult(success: Boolean)
}
