package app.options

/**
 * Options made by app.music.MusicFileHelper.createOptions: a switch and a mode.
 */
class Options(val enabled: Boolean, val mode: Int)
