/*
 * Runs ScanResultForwarder.processFaces on a single detected face with a debug feature switch
 * turned on and the shared FlagCache state at 0. It checks that exactly one graphic lands on the
 * GraphicOverlay. Afterwards FlagCache goes back to 0, since its state outlives the test.
 */
package app.scan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import app.core.FlagCache;
import app.log2.FeatureChecker;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanResultForwarderTest {

    @After
    public void resetFlag() {
        FlagCache.INSTANCE.setState(0);
    }

    /** With the debug switches on, one detected face is drawn and its landmarks logged without failing. */
    @Test
    public void debugPassHandlesOneFace() {
        Context context = RuntimeEnvironment.getApplication();
        FeatureChecker.setEnabled(context, "", true);
        FlagCache.INSTANCE.setState(0);
        ScanResultForwarder forwarder = new ScanResultForwarder(context);
        forwarder.context = context;
        GraphicOverlay overlay = new GraphicOverlay(context);
        d9.a_2 face = new d9.a_2(new Rect(10, 10, 110, 110));
        face.i.put(4, new d9.e_2(4, new PointF(40f, 50f)));

        forwarder.processFaces(Collections.singletonList(face), overlay);

        // The single face passed in must produce exactly one overlay graphic.
        assertEquals(1, overlay.graphics.size());
    }
}
