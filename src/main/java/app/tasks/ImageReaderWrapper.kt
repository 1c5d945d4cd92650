package app.tasks

import android.media.ImageReader

/** Holds an ImageReader that camera frames are read from. */
class ImageReaderWrapper(val imageReader: ImageReader)
