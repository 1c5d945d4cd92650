package app.download.config

/**
 * The settings of the exercise video downloads, which the app sets when it starts: the host
 * that serves the videos, the download variants to keep up to date, and whether this is a
 * debug build (which checks the settings strictly).
 */
object LiveactionHelperConfig {
    @JvmStatic
    var debug: Boolean = false

    @JvmStatic
    var domain: String = ""

    @JvmStatic
    var list: List<DownloadParam> = ArrayList()
}
