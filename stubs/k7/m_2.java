// Stands in for k7.m_2, an internal (obfuscated) class of Material Components (the drop-down end icon): only the members the app calls.
package k7;

import android.widget.AutoCompleteTextView;

public class m_2 {
    public AutoCompleteTextView h;
    public boolean m;
    public void t(boolean showing) {}
}
