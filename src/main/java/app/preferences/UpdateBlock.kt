package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** An edit of stored preferences: runs [block] on a mutable copy and gives the copy back. */
class UpdateBlock(
    private val block: suspend (MutablePreferences) -> Unit,
    private val continuation: Continuation<*>?
) : suspend (Preferences) -> Preferences {

    override suspend fun invoke(preferences: Preferences): Preferences {
        val edited = preferences.toMutablePreferences()
        block(edited)
        return edited
    }
}
