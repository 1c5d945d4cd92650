package app.config;

import static app.strings.NetUtils.decodeString;

/** The remote setting of the share feature, read like the other configs. */
public final class ShareConfig extends BaseConfig {

   public static final ShareConfig instance = new ShareConfig();

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
