/*
 * Remote setting with its own name and key, built once through AppConfigFactory and reached
 * through ShareHelperHolder.getInstance. getStatus and isClassicLayout both derive from isValid,
 * so they always move together: when getStatus gives its first string, isClassicLayout is false.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

public final class UserConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new AppConfigFactory());

   @Override
   public final String getName() {
      return decodeString("", "");
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }


   /** The prefix of this user's analytics events (a hidden string). */
   public final String getEventPrefix() {
      return decodeString("", "");
   }

   /**
    * Gives the first fixed string when isValid holds, and the second otherwise.
    */
   public final String getStatus() {
      return isValid()
            ? decodeString("", "")
            : decodeString("", "");
   }

   /** Users outside this test keep the classic layouts. */
   public final boolean isClassicLayout() {
      return !isValid();
   }

   public static UserConfig getInstance() {
      return ShareHelperHolder.getInstance();
   }

   public static final class ShareHelperHolder {
      public static UserConfig getInstance() {
         return (UserConfig) instance.getValue();
      }
   }

}
