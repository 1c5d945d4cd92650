package face.yoga.exercise.massage.skincare.views;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class ForbiddenLinearLayout extends LinearLayoutManager {

    public ForbiddenLinearLayout(FragmentActivity host) {
        super(0);
    }

    @Override
    public final boolean p() {
        return false;
    }

    @Override
    public final boolean q() {
        return false;
    }
}
