/*
 * Remote setting with its own name and key, built once on demand through LocaleConfigFactory,
 * which returns a RegionConfig.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class RegionConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new LocaleConfigFactory());

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
