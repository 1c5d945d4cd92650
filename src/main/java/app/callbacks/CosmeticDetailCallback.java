/*
 * Handles the network reply to a cosmetic ingredient lookup for CosmeticDetailActivity. onSuccess
 * checks the status code, parses the payload into a CosmeticIngredientVo, writes the raw payload
 * to a cache file and posts the parsed value to the activity's handler. onFailure posts a progress
 * runnable instead. Bad replies are thrown as exceptions from onSuccess, to be handled by whoever
 * calls the BarcodeResult.
 */
package app.callbacks;

import android.os.Handler;

import app.context.AppContextHolder;
import app.core.FileDeleter;
import app.model2.CosmeticIngredientVo;
import app.network.BarcodeResult;
import app.strings.NetUtils;
import analysis.persistence.ScanResult;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class CosmeticDetailCallback implements BarcodeResult {

    public final CosmeticDetailActivity activity;

    public CosmeticDetailCallback(CosmeticDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String str) throws Exception {
        NetUtils.decodeString("", "");

        CosmeticDetailActivity activity = this.activity;
        // Checked before parsing, so a reply that arrives after the screen has closed is dropped
        // without writing the cache.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        JSONObject json = new JSONObject(str);
        // Any status other than 200 becomes an exception carrying the reply's message; a missing
        // field reads as 0 through optInt and is rejected too.
        if (json.optInt(NetUtils.decodeString("", "")) != 200) {
            String errMsg = json.optString(NetUtils.decodeString("", ""));
            throw new Exception(errMsg);
        }

        String payload = json.optString(NetUtils.decodeString("", ""));
        // optString returns an empty string for a missing key, so a missing payload and an empty
        // payload both reach this error.
        if (payload == null || payload.length() == 0) {
            throw new Exception(NetUtils.decodeString("", ""));
        }

        CosmeticIngredientVo ingredientVo = CosmeticIngredientVo.CosmeticIngredientParser.fromJson(payload);
        if (ingredientVo == null) {
            throw new JSONException(NetUtils.decodeString("", ""));
        }

        ScanResult result = activity.scanResult;
        // The key joins the scan id and the ingredient id, giving for example key_12_5 for scan 12
        // and ingredient 5. With no scanResult, the text null takes the scan id's place, as in
        // key_null_5.
        String keyName = "key_" + (result != null ? Long.valueOf(result.id) : null) + "_" + ingredientVo.getId();
        
        // The file is named after the key's hashCode, so two keys with equal hashes share one
        // file.
        File cacheFile = new File(FileDeleter.getDir(AppContextHolder.getContext()), String.valueOf(keyName.hashCode()));
        
        // A write failure is only printed, and the parsed result is still posted below.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile))) {
            writer.write(payload);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posting through the activity's handler delivers the parsed value on the thread that
        // handler runs on.
        activity.handlerLazy.getValue().post(new CameraFragment(1, activity, ingredientVo));
    }

    @Override
    public final void onFailure(Exception exception) {
        NetUtils.decodeString("", "");

        CosmeticDetailActivity activity = this.activity;
        // Posts a progress runnable of type 0, but only while the activity is alive.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.handlerLazy.getValue().post(new ProgressRunnable(activity, 0));
        }
    }
}
