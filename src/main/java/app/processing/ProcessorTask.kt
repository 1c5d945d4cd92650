package app.processing

/** Runs the work of [processor] on the thread it is handed to. */
class ProcessorTask(private val processor: FrameProcessor, private val kind: Int) : Runnable {
    override fun run() {
        processor.process()
    }
}
