package app.config;

import static app.strings.NetUtils.decodeString;

public final class RegionConfig extends BaseConfig {

   public final static Fe.m_2 instance
           = Fe.e_2.b(new LocaleConfigFactory());

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
