package app.download2

/** The diary days whose files the download check may fetch; read once to set it up. */
object DiaryDay {
    @JvmField
    val items = ArrayList<String>()
}
