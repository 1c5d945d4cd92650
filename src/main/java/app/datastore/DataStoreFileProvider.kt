/*
 * Resolves the store file under the app's files directory, so the name "settings" gives
 * files/datastore/settings.preferences_pb.
 */
package app.datastore

import android.content.Context

import java.io.File

class DataStoreFileProvider(val context: Context, val owner: DataStoreDelegate): Function0<File> {
  override fun invoke(): File {
    val fileName = owner.name + ".preferences_pb"
    return File(
      /* parent = */ this.context.applicationContext.filesDir,
      /* child = */ "datastore/" + fileName
    )
  }
}
