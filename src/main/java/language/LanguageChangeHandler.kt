package language

import android.app.Activity

/** Holds the language screen whose list rows change the app's language when tapped. */
class LanguageChangeHandler(val activity: Activity)
