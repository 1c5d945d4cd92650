// Stands in for activity's EdgeToEdgeImpl (internal to the library, under its obfuscated name):
// a = adjustLayoutInDisplayCutoutMode, which lets a window draw into the display cutout.
package androidx.activity;

import android.view.Window;

public interface x_2 {
    void a(Window window);
}
