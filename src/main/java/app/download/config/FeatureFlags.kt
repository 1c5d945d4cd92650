package app.download.config

/** Switches of the exercise video downloads: debug logging and the download feature itself. */
object FeatureFlags {

    /** Logs each live-action download step; on in debug builds. */
    val debugLog: Boolean
        get() = LiveactionHelperConfig.debug

    /** Whether the video downloads are set up: a host to download from is known. */
    val enabled: Boolean
        get() = LiveactionHelperConfig.domain.isNotEmpty()
}
