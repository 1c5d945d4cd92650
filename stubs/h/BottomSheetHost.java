// Stands in for h.BottomSheetHost, appcompat's AppCompatDelegateImpl under an obfuscated name: the
// state of its sub-decor that the status-guard code reads and writes (the action-mode view, the
// content root, the status guard view and the overlay flag), package-private in the real class.
package h;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class BottomSheetHost {
    /** The context the views are made with. */
    public Context context;
    /** The action-mode bar whose top margin follows the status bar. */
    public View marginView;
    /** The sub-decor the guard view is added to. */
    public ViewGroup contentRoot;
    /** The view drawn behind the status bar while the action-mode bar is shown. */
    public View statusGuard;
    /** Whether the action-mode bar overlays the content. */
    public boolean overlayEnabled;
    public Rect tempRect;
    public Rect tempRect2;
}
