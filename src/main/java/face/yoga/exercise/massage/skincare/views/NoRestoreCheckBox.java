package face.yoga.exercise.massage.skincare.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CheckBox;

@SuppressLint("AppCompatCustomView")
public class NoRestoreCheckBox extends CheckBox {
    public boolean checkedState = false;

    public NoRestoreCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // This method is called when restoration happens
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Prevent restoring the checked state
        setCheckState(checkedState);
    }

    // Method to set the checked state manually
    public void setCheckState(boolean checked) {
        checkedState = checked;
        setChecked(checked);
    }
}
