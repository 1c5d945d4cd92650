package app.config;

import static app.strings.NetUtils.decodeString;

/** The remote test that picks the variant of the cosmetic-adding tip screen (its group is the label). */
public final class ConfigStore extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(ConfigStore::new);

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
