package app.locale

/** Makes the language state, empty until [LanguageManager.init] fills it. */
class StateInitializer : () -> LanguageState {
    override fun invoke(): LanguageState = LanguageState()
}
