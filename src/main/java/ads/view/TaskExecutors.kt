package ads.view

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object TaskExecutors {
    val background: Executor = Executors.newSingleThreadExecutor()
}
