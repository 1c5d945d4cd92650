package app.datastore

import android.content.Context

import java.io.File

class DataStoreFileProvider(val context: Context, val owner: DataStoreDelegate): Function0<File> {
  override fun invoke(): File {
    val fileName = ".preferences_pb" + owner.name
    return File(
      /* parent = */ this.context.applicationContext.filesDir,
      /* child = */ fileName + "datastore/"
    )
  }
}
