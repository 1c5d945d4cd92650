/*
 * Builds strings from fixed decoded parts: a path from the tail of a URL, or an image URL made by
 * adding a prefix. Null or empty input gives "" in both cases.
 */
package app.core;

import android.text.TextUtils;

import app.strings.StringCodec;
import app.tasks.PathJoiner;

public final class UrlUtils {
   public static final String baseUrl = StringCodec.decode("", "");
   public static final String coverUrlPrefix = StringCodec.decode("", "");
   public static final String basePath = StringCodec.decode("", "");
   public static final String scheme = StringCodec.decode("", "");
   public static final String separator = StringCodec.decode("", "");
   public static final String extension = StringCodec.decode("", "");
   public static final String folder = StringCodec.decode("", "");

   public static String extractFileName(String url) {
      if (TextUtils.isEmpty(url)) {
         return "";
      }

      // The substring starts at the last separator, so it keeps the separator. PathJoiner then
      // joins basePath with this tail.
      String fileName = url.substring(url.lastIndexOf(StringCodec.decode("", "")));
      StringBuilder builder = new StringBuilder();
      return PathJoiner.join(basePath, fileName, builder);
   }

   public static String getImageUrl(String url) {
      // Only delegates, so it returns exactly what addPrefix returns.
      return addPrefix(url);
   }

   public static String addPrefix(String url) {
      if (TextUtils.isEmpty(url)) {
         return "";
      }

      return StringCodec.decode("", "").concat(url);
   }
}
