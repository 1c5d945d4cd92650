package com.google.music.model

/**
 * One background music track of the music settings: [music] is its file name, [status] its
 * download state (0 not downloaded, 1 downloaded, 2 downloading, with [downloadProgress]).
 */
class MusicData(
    val music: String,
    val name: String,
    val cover: String,
    val coverDefault: String,
    val duration: Int,
    var status: Int,
    var downloadProgress: Int
) {
    /** The cover to show: the track's own, else the default one. */
    val coverPath: String
        get() = if (cover.isNotEmpty()) cover else coverDefault
}
