/*
 * Plain mutable holder for one crash report's text fields and the crash activity it is shown in.
 */
package app.dialog;

import face.yoga.exercise.massage.skincare.activity.CrashCatchActivity;

public final class CrashInfo {
    public String stamp;
    public String title;
    public String message;
    public String path;
    public CrashCatchActivity activity;
}
