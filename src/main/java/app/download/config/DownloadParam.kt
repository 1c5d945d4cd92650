/*
 * Immutable holder for the download paths, two remote config keys with defaults, and an optional
 * index config.
 */
package app.download.config

data class DownloadParam @JvmOverloads constructor(
    val path: String,
    val extendsPath: String,
    val coverExtendsPath: String,
    val remoteConfig: String = "liveaction_config",
    val remoteTestConfig: String = "liveaction_config_test",

    val indexConfig: RemoteIndexConfig? = null
)
