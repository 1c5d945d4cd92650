/*
 * Lazy-initializer callback chosen by kind: 0 builds a SkinDetailConfig, and any other value
 * builds a coroutine scope on the main dispatcher under a SupervisorJob.
 */
package app.config;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public final class SkinFactory implements kotlin.jvm.functions.Function0 {

   public final int kind;

   public SkinFactory(int kind) {
         this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return new SkinDetailConfig();
         default: {
            kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            // A supervisor job keeps one failing child coroutine from cancelling the scope's other
            // children.
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            mainDispatcher.getClass();
            return CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
         }
      }
   }

}
