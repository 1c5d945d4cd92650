/*
 * Lazy-initializer callback that builds the single RegionConfig held by RegionConfig.instance.
 */
package app.config;

public final class LocaleConfigFactory implements kotlin.jvm.functions.Function0 {

   public LocaleConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new RegionConfig();
   }

}
