/*
 * Remote setting with its own key, built once on demand through HandlerFactory with kind 0.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class ScanConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new HandlerFactory(0));

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
