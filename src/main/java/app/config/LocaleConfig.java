/*
 * Remote setting whose lazy singleton is built by ThemeConfigFactory and reached through
 * Holder.getInstance. getLocaleLabel maps the singleton's cached value to one of three fixed
 * strings.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

import app.analytics.AdConfig2;

public final class LocaleConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new ThemeConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   /**
    * Reads the singleton's cached value, not this instance's; it tests two fixed strings in order
    * and falls back to a third when neither matches.
    */
   public final String getLocaleLabel() {
      AdConfig2 adConfig2 = AdConfig2.INSTANCE;
      LocaleConfig localeConfig = Holder.getInstance();
      String currentRegister = AdConfig2.getOrComputeCache(localeConfig);
      return currentRegister.equals(decodeString("", ""))
              ? decodeString("", "")
              : currentRegister.equals(decodeString("", ""))
              ? decodeString("", "")
              : decodeString("", "");
   }

   /** Whether this user's test group has the free-account day limit. */
   public final boolean isEnabled() {
      return AdConfig2.getOrComputeCache(this).equals(decodeString("", ""));
   }

   public static LocaleConfig getInstance() {
      return Holder.getInstance();
   }

   public static final class Holder {
      public static LocaleConfig getInstance() {
         return (LocaleConfig) instance.getValue();
      }
   }

}
