/*
 * Lazy-initializer callback chosen by kind: 0 builds a ProfileConfig, and any other value returns
 * the kotlin.Unit singleton.
 */
package app.config;

public final class EmptyFactory implements kotlin.jvm.functions.Function0 {

   public final int kind;

   public EmptyFactory(int kind) {
         this.kind = kind;
   }

   @Override
   public final Object invoke() {
       switch(kind) {
           case 0:
               return new ProfileConfig();
           default:
               kotlin.Unit unit = kotlin.Unit.INSTANCE;
               return unit;
       }
   }

}
