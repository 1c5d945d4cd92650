/*
 * Helpers for right-to-left layout: one mirrors a view, the other compares the current language
 * with a given code.
 */
package app.core;

import android.content.Context;
import android.view.View;

import app.util.ContextGuard;
import app.locale.LanguageManager;

public final class LayoutUtils {

    static {
        Character.toString('\u200f');
    }

    public static final void flipViewForRtl(View view) {
        kotlin.Lazy langState = LanguageManager.languageState;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // A null view, or a failed ContextGuard.check on the view's context, leaves the view
        // untouched.
        if (!ContextGuard.check("FGUjQw5uIWUodB8uZy4p", "ls9evt0I",
                context, context)) {
            return;
        }
        // A rotation of 180 degrees about the Y axis mirrors the view; the check makes repeated
        // calls do nothing.
        if (view.getRotationY() != 180f) {
            view.setRotationY(180f);
        }
    }

    // 判断当前语言是否为指定语言
    public static final boolean isCurrentLanguage(String lang) {
        kotlin.Lazy langState = LanguageManager.languageState;
        String last = LanguageManager.currentLocale.getLanguage();
        // The comparison ignores case, so EN matches en.
        return kotlin.text.StringsKt.equals(last, lang, true);
    }
}
