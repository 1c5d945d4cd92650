/*
 * Lazy-initializer callback that builds the single LocaleConfig instance.
 */
package app.config;

public final class ThemeConfigFactory implements kotlin.jvm.functions.Function0 {

   public ThemeConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new LocaleConfig();
   }

}
