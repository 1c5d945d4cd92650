package ads.view;

import android.content.Context;
import android.view.View;

/** The button that closes a native ad. */
public class CloseButton extends View {
    public CloseButton(Context context) {
        super(context);
    }
}
