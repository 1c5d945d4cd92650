/*
 * Remote setting with its own key, built once on demand through TrackConfigFactory.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class NetConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new TrackConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
