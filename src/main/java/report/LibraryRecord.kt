package report

/** A native library of a crash report: its architecture, name and build id. */
data class LibraryRecord(val arch: String, val libraryName: String, val buildId: String)
