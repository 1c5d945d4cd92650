package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analysis.persistence.AnalysisResult;
import android.content.Intent;
import android.view.View;
import app.callbacks.ViewClickDispatcher2;
import app.strings.NetUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The debug face analysis; the screen checks the app's signature when it starts, so it is not started. */
@RunWith(RobolectricTestRunner.class)
public class DebugAnalysisActivityTest {

    /** Going on once the analysis is done opens its report with that analysis and closes the page. */
    @Test
    public void nextOpensReportOfAnalysis() {
        DebugAnalysisActivity screen = Robolectric.buildActivity(DebugAnalysisActivity.class).get();
        AnalysisResult result = new AnalysisResult();
        result.score = 72;
        screen.setAnalysisResult(result);

        new ViewClickDispatcher2(screen, 0).onClick(new View(screen));

        assertEquals(1, screen.getState());
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertNotNull(report);
        assertEquals(AnalysisReportActivity.class.getName(), report.getComponent().getClassName());
        AnalysisResult shown = (AnalysisResult) report.getBundleExtra(NetUtils.decodeString("", ""))
                .getSerializable(NetUtils.decodeString("", ""));
        assertEquals(72, shown.score);
        assertTrue(screen.isFinishing());
    }
}
