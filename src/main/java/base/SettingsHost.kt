package base

/** A screen that knows how far its content sits below the status bar. */
interface SettingsHost {
    val topInset: Int
}
