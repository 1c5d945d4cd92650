package app.config;

import static app.strings.NetUtils.decodeString;

public final class TrackConfig extends BaseConfig {

   public final static Fe.m_2 instance
           = Fe.e_2.b(new TimeConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
