/*
 * Returns a new CoroutineScope on each invoke, built from the main dispatcher plus a fresh
 * SupervisorJob. With a supervisor job, a failing child coroutine does not cancel its siblings or
 * the scope itself.
 */
package app.analytics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.functions.Callable0;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IndexLoader implements Callable0 {
  public IndexLoader() {
  }

  @Override
  public final Object invoke() {
    CoroutineDispatcher scheduler = Dispatchers.getDefault();
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    CompletableJob job = SupervisorKt.SupervisorJob(null);
    // Null check on the main dispatcher before it is combined with the job.
    mainDispatcher.getClass();
    return CoroutineScopeKt.CoroutineScope(CoroutineContext.Element.DefaultImpls.plus(mainDispatcher, job));
  }
}
