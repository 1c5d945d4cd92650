/*
 * Remote setting with its own name and key, built once through EmptyFactory with kind 0 and
 * reached through Holder.getInstance.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

import app.analytics.AdConfig2;

public final class ProfileConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new EmptyFactory(0));

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   /**
    * Gives one fixed string when isValid holds; otherwise it compares the AdConfig2 cached value
    * with a fixed string and returns one of two others.
    */
   public final String getStatus() {
      if (isValid()) {
         return decodeString("", "");
      } else {
         AdConfig2 adConfig2 = AdConfig2.INSTANCE;
         String value = AdConfig2.getOrComputeCache(this);
         return value.equals(decodeString("", ""))
                 ? decodeString("", "")
                 : decodeString("", "");
      }
   }

   public static ProfileConfig getInstance() {
      return Holder.getInstance();
   }

   public static final class Holder {
      public static ProfileConfig getInstance() {
         return (ProfileConfig) instance.getValue();
      }
   }

}
