/*
 * Supplies a SimpleDateFormat for the activity's configured locale when invoked as a Kotlin
 * Function0. The language code is compared against decoded constants in two chains of independent
 * if statements. The outer language test decides which chain runs, and within that chain each
 * matching language overwrites a default pattern. One entry in each chain also looks at the
 * country code. A new format is built on every call from the current configuration.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Implements the raw Function0 type, so invoke returns Object and callers must cast the result to
 * SimpleDateFormat.
 */
public final class DateFormatFactory implements Function0 {
   /**
    * Provides the Resources whose configuration locale decides the pattern. The locale is read on
    * each invoke, so a configuration change between calls produces a different format.
    */
   public final SelectDateActivity activity;

   public DateFormatFactory(SelectDateActivity activity) {
      this.activity = activity;
   }

   // Picks the date pattern for the current language; a later match wins over an earlier one.
   @Override
   public final Object invoke() {
      SelectDateActivity.Companion companion = SelectDateActivity.Companion;
      // Configuration.locale is the single-locale field, so only this locale's language and
      // country are consulted, not any further locales in the configuration's list.
      Locale locale = this.activity.getResources().getConfiguration().locale;
      SimpleDateFormat format;
      // Inside this branch the language already equals the constant decoded here. In the chain
      // below, only comparisons whose decoded value is that same string can succeed; the rest fall
      // through and leave the default pattern.
      if (locale.getLanguage().equals(NetUtils.decodeString("", ""))) {
         // The locale is read from the resources again instead of reusing locale. Both come from
         // the same configuration field, and this copy is the one passed to SimpleDateFormat in
         // this branch.
         Locale currentLocale = this.activity.getResources().getConfiguration().locale;
         // Default pattern, kept when no comparison in this chain matches.
         String pattern = NetUtils.decodeString("", "");
         String language = currentLocale.getLanguage();
         // Each test is a separate if, not an else-if, so every comparison runs on each call and
         // NetUtils.decodeString is called for every constant. Adding a language means adding one
         // more test to this chain.
         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         // For this language the country code also matters. One decoded pattern applies when the
         // country equals a decoded constant, and the other applies to every other country,
         // including an empty one.
         if (language.equals(NetUtils.decodeString("", ""))) {
            // Prefixing "" builds a new String before equals, so a locale with no country is
            // compared as the empty string.
            pattern = ("" + currentLocale.getCountry()).equals(NetUtils.decodeString("", ""))
                  ? NetUtils.decodeString("", "")
                  : NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         // SimpleDateFormat throws IllegalArgumentException for a malformed pattern and
         // NullPointerException for a null one, so every decoded pattern must be a valid date
         // pattern.
         format = new SimpleDateFormat(pattern, currentLocale);
      } else {
         // Default for this branch when none of its comparisons matches. This chain keeps its own
         // list, separate from the one above, so editing one chain does not change the other.
         String pattern = NetUtils.decodeString("", "");
         String language = locale.getLanguage();
         // Locale.getLanguage returns the lowercase code and String.equals is case-sensitive, so a
         // constant that decodes to uppercase never matches.
         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         // Same split on the country code as in the first chain: the country chooses between two
         // decoded patterns for this language.
         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = ("" + locale.getCountry()).equals(NetUtils.decodeString("", ""))
                  ? NetUtils.decodeString("", "")
                  : NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         if (language.equals(NetUtils.decodeString("", ""))) {
            pattern = NetUtils.decodeString("", "");
         }

         // Built with the same locale whose language chose the pattern, so month and day names
         // come out in that language.
         format = new SimpleDateFormat(pattern, locale);
      }

      // A new instance is returned on each call. SimpleDateFormat is not thread-safe, so a caller
      // that shares one instance across threads must synchronize it.
      return format;
   }
}
