/*
 * Lazy-initializer callback that builds the single BasicConfig instance.
 */
package app.config;

public final class BasicConfigFactory implements kotlin.jvm.functions.Function0 {

   public BasicConfigFactory() {
   }

   @Override
   public final Object invoke() {
      return new BasicConfig();
   }

}
