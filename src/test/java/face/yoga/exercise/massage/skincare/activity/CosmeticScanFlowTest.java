package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.callbacks.CosmeticInputFunction;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.dialog.AnalysisCosmeticDialog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner and the product page stop while they are created on a hidden animation name, and the
 * product input on its extras' shared empty key, so their handlers run on attached screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CosmeticScanFlowTest {

    /** When the scanned code is unknown, the scanner hands over to adding the product and closes. */
    @Test
    public void unknownBarcodeOpensAddProduct() throws Exception {
        ScanCosmeticActivity scanner = Robolectric.buildActivity(ScanCosmeticActivity.class).get();
        JSONObject answer = new JSONObject();
        answer.put(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));

        new ScanCosmeticDialogCallback(scanner, "4006381333931").onPayResult(answer);

        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TipCosmeticAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    /** Leaving a product opened from a fresh scan goes back to the main screen's scan tab. */
    @Test
    public void backFromScannedProductReturnsToScanTab() {
        CosmeticDetailActivity detail = Robolectric.buildActivity(CosmeticDetailActivity.class).get();
        detail.setSourceType(2);

        detail.handleBack();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("from", -1));
        assertEquals(4, next.getIntExtra("tab", -1));
        assertTrue(detail.isFinishing());
    }

    /** Once the new product is submitted, the app returns to the main screen's scan tab. */
    @Test
    public void submittedProductReturnsToScanTab() {
        CosmeticInputActivity input = Robolectric.buildActivity(CosmeticInputActivity.class).get();

        new CosmeticInputFunction(input, new AnalysisCosmeticDialog(input)).invoke("ok");

        Intent next = shadowOf(input).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("from", -1));
        assertEquals(4, next.getIntExtra("tab", -1));
        assertTrue(input.isFinishing());
    }

    /** The scanner's demo link opens the scanner demo and closes the scanner. */
    @Test
    public void demoLinkOpensScannerDemo() {
        ScanCosmeticActivity scanner = Robolectric.buildActivity(ScanCosmeticActivity.class).get();

        new ScanCosmeticDemoClickListener(scanner).onClick(new View(scanner));

        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CosmeticDemoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    /**
     * Submitting the added product keeps its barcode in the confirmed-barcode list that the upload
     * reads. (The page's extras and input steps share hidden keys, so the page is only created and its
     * product gets the barcode as the page does with its extra.)
     */
    @Test
    public void submittedProductWaitsInConfirmedList() {
        CosmeticInputActivity input = Robolectric.buildActivity(CosmeticInputActivity.class).create().get();
        input.getViewModel().getCosmeticVo().setBarcode("4006381333931");

        try {
            input.showAnalysisDialog();
        } catch (IllegalStateException hiddenAnimationName) {
            // the loading animation is named by a hidden string and may fail here, after the list
        }

        assertArrayEquals(new String[] {"4006381333931"}, SettingsPrefs.getListB(input));
    }
}
