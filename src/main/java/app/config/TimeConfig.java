package app.config;

import static app.strings.NetUtils.decodeString;

public final class TimeConfig extends BaseConfig {

   public final static Fe.m_2 instance
           = Fe.e_2.b(new ConfigFactory(0));

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
