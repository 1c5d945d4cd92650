/*
 * Stores the application context in AppContext.context when the provider is created. Android
 * creates content providers before Application.onCreate runs, so the context is set before most
 * app code runs. Every data method returns null or 0, so the provider serves no data.
 */
package android.content.initializer

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.context.AppContext

internal class KotprefInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // requireNotNull throws IllegalArgumentException if the provider has no context yet.
        val context = requireNotNull(context)
        // The application context is stored rather than the provider's own context.
        AppContext.context = context.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?
    , sortOrder: String?): Cursor? {
        return null
    }


    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }



    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?
          ): Int {
        return 0
    }

}
