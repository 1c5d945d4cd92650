package app.feedback;

import com.google.gson.avo.ActionListVo;

import java.util.ArrayList;

/**
 * Picks the actions of a workout from its action list; this base keeps them all.
 */
public class FeedbackLogger {

    public final int type;

    public FeedbackLogger() {
        this(0);
    }

    public FeedbackLogger(int type) {
        this.type = type;
    }

    public ArrayList<ActionListVo> filter(ArrayList<ActionListVo> list) {
        return list;
    }
}
