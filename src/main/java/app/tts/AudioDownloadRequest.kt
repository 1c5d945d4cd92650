package app.tts

/** One batch of audio texts to download: its id, the texts, and the texts to fall back on. */
class AudioDownloadRequest(
    val id: Long,
    val texts: ArrayList<String>,
    val fallbackTexts: ArrayList<String>
)
