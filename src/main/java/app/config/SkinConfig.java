/*
 * Remote setting with its own name and key; its single instance is built on first use by
 * ScanConfigFactory and returned by getInstance through Holder.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class SkinConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new ScanConfigFactory());

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   public static SkinConfig getInstance() {
      return Holder.getInstance();
   }

   public static final class Holder {
      public static SkinConfig getInstance() {
         return (SkinConfig) instance.getValue();
      }
   }

}
