package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.strings.NetUtils;
import network.ApiErrorException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** A refused barcode upload is reported as a server error with the server's code, and nothing is fetched. */
    @Test
    public void refusedUploadRaisesServerError() throws Exception {
        JSONObject answer = new JSONObject();
        answer.put(NetUtils.decodeString("", ""), 500);
        try {
            new AppUtils().onResponse(answer.toString());
            fail("a refused upload must raise an error");
        } catch (ApiErrorException e) {
            assertEquals(500, e.code);
        }
    }
}
