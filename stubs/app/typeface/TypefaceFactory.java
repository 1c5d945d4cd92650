// Stands in for androidx.core's TypefaceCompat implementation (its private static impl) under the name
// the app imports it by: builds a typeface from fetched font files.
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
