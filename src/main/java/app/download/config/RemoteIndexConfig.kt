package app.download.config

/** The remote index settings a download variant may carry; none of the presets set one. */
class RemoteIndexConfig
