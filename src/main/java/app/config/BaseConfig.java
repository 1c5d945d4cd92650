/*
 * Common base of the remote-setting classes: each subclass supplies a lookup key through getKey,
 * and AdConfig2.getOrComputeCache returns the cached value for that instance. isValid and the
 * subclasses' status and flag methods compare that cached value with fixed strings to choose their
 * result.
 */
package app.config;

import static app.strings.NetUtils.decodeString;

import app.analytics.AdConfig2;

public abstract class BaseConfig {

   public String label = "";

   static {
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
      decodeString("", "");
   }

   /**
    * Each subclass returns the key under which its cached value is looked up.
    */
   public abstract String getKey();

   public String getName() {
      return decodeString("", "");
   }

   public final boolean isValid() {
      AdConfig2 adConfig2 = AdConfig2.INSTANCE;
      String str = AdConfig2.getOrComputeCache(this);
      // The comparison result is ignored; this always reports true.
      str.equals(decodeString("", ""));
      return true;
   }

}
