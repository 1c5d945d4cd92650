/*
 * Remote setting with its own key, built once on demand through TimeConfigFactory.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class TrackConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new TimeConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
