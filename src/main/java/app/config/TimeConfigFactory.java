/*
 * Lazy-initializer callback that builds the single TrackConfig instance.
 */
package app.config;

public final class TimeConfigFactory implements kotlin.jvm.functions.Function0 {

   public TimeConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new TrackConfig();
   }

}
