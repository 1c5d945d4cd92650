/*
 * Holds an index, a diary value listener and a Context in final fields so they can be passed
 * together.
 */
package app.diary;

import android.content.Context;

public final class PromptArgs {

    public final Context context;
    public final DiaryHolder.DiaryValueHolder listener;
    public final int index;

    public PromptArgs(int index, DiaryHolder.DiaryValueHolder listener, Context context) {
        this.index = index;
        this.listener = listener;
        this.context = context;
    }
}
