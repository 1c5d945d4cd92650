/*
 * Storage error consumer that ends a failed operation without passing the exception on.
 */
package storage

import app.strings.NetUtils
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException

class LogErrorCallback : Consumer<StorageException> {

    override fun accept(e: StorageException) {
        NetUtils.decodeString("", "")
    }

}
