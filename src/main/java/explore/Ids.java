package explore;

import face.yoga.exercise.massage.skincare.R;

/** View ids of the explore search screen's rows. */
public final class Ids {
    public static final int flow_layout = R.id.flow_layout;

    private Ids() {
    }
}
