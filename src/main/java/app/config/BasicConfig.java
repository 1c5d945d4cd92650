/*
 * Remote setting with its own key, built once on demand through BasicConfigFactory.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class BasicConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new BasicConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
