/*
 * Lazy-initializer callback that builds the shared UserConfig instance on first access.
 */
package app.config;

public final class AppConfigFactory implements kotlin.jvm.functions.Function0 {

   public AppConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new UserConfig();
   }

}
