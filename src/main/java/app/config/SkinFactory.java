package app.config;

import df.E_2;
import df.H0_2;
import df.T_2;
import df.y0_2;

public final class SkinFactory implements Se.a_2 {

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
            kf.c_2 dispatcher = T_2.a;
            y0_2 mainDispatcher = if_.r_2.a;
            H0_2 job = new H0_2();
            mainDispatcher.getClass();
            return E_2.a(Je.i_2.a_2.a_3.c(mainDispatcher, job));
         }
      }
   }

}
