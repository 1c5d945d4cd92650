// Stands in for O9.a_2, the myTarget SDK's media view of a native ad as obfuscated in the app (the
// SDK is not served): an empty image view.
package O9;

import android.content.Context;
import android.widget.ImageView;

public class a_2 extends ImageView {
    public a_2(Context context) {
        super(context);
    }
}
