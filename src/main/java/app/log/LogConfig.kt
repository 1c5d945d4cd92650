package app.log

import android.content.Context
import java.io.File

/** Where the log files go: the folders, the file being written and how many files are kept. */
class LogConfig {
    var context: Context? = null
    var processDir: String? = null
    var rootDir: String? = null
    var saveDir: String? = null
    var maxFileCount: Int? = null
    var currentFile: File? = null
}
