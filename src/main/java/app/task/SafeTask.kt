/*
 * Runs a block with a fixed ValueRef and hands any Throwable to an optional handler; with no
 * handler, the Throwable is dropped.
 */
package app.task

class SafeTask(
    private val block: (ValueRef<Any>) -> Unit,
    private val context: ValueRef<Any>,
    private val exceptionHandler: TaskRunner.PrintErrorAction?
) : () -> Unit {
    override fun invoke() {
        try {
            block(context)
        } catch (exception: Throwable) {
            exceptionHandler?.invoke(exception)
        }
    }
}
