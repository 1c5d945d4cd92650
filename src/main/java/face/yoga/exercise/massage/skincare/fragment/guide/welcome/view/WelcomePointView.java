/*
 * Shows a row of four indicator dots and highlights one of them through its selected state. The
 * dots are looked up once inflation finishes. setSelectPos stores the index and calls
 * updateSelection, which clears all four dots and then selects the one at that index.
 */
package face.yoga.exercise.massage.skincare.fragment.guide.welcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import face.yoga.exercise.massage.skincare.R;

public final class WelcomePointView extends LinearLayout {
    /**
     * Zero-based index of the highlighted dot; any value outside 0 to 3 leaves every dot
     * unselected.
     */
    public int selectedIndex = 0;
    public View pointView1;
    public View pointView2;
    public View pointView3;
    public View pointView4;

    public WelcomePointView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setSelectPos(int index) {
        selectedIndex = index;
        updateSelection();
    }

    /**
     * Clearing all dots first leaves at most one selected; for example, moving from 1 to 2
     * deselects pointView2 and then selects pointView3.
     */
    public final void updateSelection() {
        if (pointView1 != null) pointView1.setSelected(false);
        if (pointView2 != null) pointView2.setSelected(false);
        if (pointView3 != null) pointView3.setSelected(false);
        if (pointView4 != null) pointView4.setSelected(false);
        switch (selectedIndex) {
            case 0:
                if (pointView1 != null) pointView1.setSelected(true);
                break;
            case 1:
                if (pointView2 != null) pointView2.setSelected(true);
                break;
            case 2:
                if (pointView3 != null) pointView3.setSelected(true);
                break;
            case 3:
                if (pointView4 != null) pointView4.setSelected(true);
                break;
        }
    }

    /**
     * The dots exist only after inflation, so a setSelectPos call made earlier just stores the
     * index, and the updateSelection call at the end applies it.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        pointView1 = this.findViewById(R.id.view_point_index_1);
        pointView2 = this.findViewById(R.id.view_point_index_2);
        pointView3 = this.findViewById(R.id.view_point_index_3);
        pointView4 = this.findViewById(R.id.view_point_index_4);
        updateSelection();
    }
}
