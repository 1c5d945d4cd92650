/*
 * Lazy-initializer callback that AppConfig's lazy instance calls once to build its AppConfig.
 */
package app.config;

public final class AppConfigHolderFactory implements kotlin.jvm.functions.Function0 {

   public AppConfigHolderFactory() {
   }

   @Override
   public final Object invoke() {
      return new AppConfig();
   }

}
