/*
 * Lazy-initializer callback that builds the single NetConfig instance.
 */
package app.config;

public final class TrackConfigFactory implements kotlin.jvm.functions.Function0 {

   public TrackConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new NetConfig();
   }

}
