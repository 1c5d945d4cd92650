package app.config;

import kotlinx.coroutines.CoroutineScopeKt;
import df.H0_2;
import kotlinx.coroutines.Dispatchers;
import df.y0_2;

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
            y0_2 mainDispatcher = if_.r_2.a;
            H0_2 job = new H0_2();
            mainDispatcher.getClass();
            return CoroutineScopeKt.CoroutineScope(Je.i_2.a_2.a_3.c(mainDispatcher, job));
         }
      }
   }

}
