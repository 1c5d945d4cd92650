package app.analytics;

import app.concurrent.DispatcherHolder;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.concurrent.ScopeFactory;
import app.concurrent.SupervisorJob;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import app.functions.Callable0;
import app.scheduler.BackgroundScheduler;

public final class IndexLoader implements Callable0 {
  public IndexLoader() {
  }

  @Override
  public final Object invoke() {
    BackgroundScheduler scheduler = DispatcherHolder.defaultDispatcher;
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    SupervisorJob job = new SupervisorJob();
    mainDispatcher.getClass();
    return ScopeFactory.create(CoroutineContext.Element.DefaultImpls.plus(mainDispatcher, job));
  }
}
