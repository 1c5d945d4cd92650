/*
 * Lazy-initializer callback that builds the single DeviceConfig held by DeviceConfig.instance.
 */
package app.config;

public final class DeviceConfigFactory implements kotlin.jvm.functions.Function0 {

   public DeviceConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new DeviceConfig();
   }

}
