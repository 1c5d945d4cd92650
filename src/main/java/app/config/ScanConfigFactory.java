/*
 * Lazy-initializer callback that builds the single SkinConfig instance.
 */
package app.config;

public final class ScanConfigFactory implements kotlin.jvm.functions.Function0 {

   public ScanConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new SkinConfig();
   }

}
