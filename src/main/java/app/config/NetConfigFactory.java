/*
 * Lazy-initializer callback that builds the single ThemeConfig instance.
 */
package app.config;

public final class NetConfigFactory implements kotlin.jvm.functions.Function0 {

   public NetConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new ThemeConfig();
   }

}
