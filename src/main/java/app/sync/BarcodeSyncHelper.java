/*
 * Merges barcode scan results received as JSON into the local cosmetic store. parseBarcodes turns
 * an array into a map keyed by barcode, and syncBarcodes compares that map with a map of local
 * results: barcodes not held locally are inserted when they qualify, and known ones are updated
 * under the local row id.
 */
package app.sync;

import android.content.Context;

import analysis.persistence.ScanResult;
import face.yoga.exercise.massage.skincare.database.CosmeticRepository;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BarcodeSyncHelper {
    public static BarcodeSyncHelper instance;

    /**
     * Non-object items are skipped and a repeated barcode keeps the last entry. Any exception ends
     * parsing with the entries read so far, so a null array yields an empty map.
     */
    public static HashMap parseBarcodes(JSONArray array) {
        HashMap<String, ScanResult> hashMap = new HashMap<>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    ScanResult scanResult = new ScanResult();
                    scanResult.setDataByJson(json);
                    hashMap.put(scanResult.barcode, scanResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static void syncBarcodes(Context context, HashMap<String, ScanResult> incoming, HashMap<String, ScanResult> existing) {
        for (String barcode : incoming.keySet()) {
            ScanResult scanResult = incoming.get(barcode);
            if (!existing.containsKey(barcode)) {
                // Only results with state 0 or isFav 1 are inserted; for example, state 1 with
                // isFav 0 is dropped. The id is reset to 0 on the incoming object before saving.
                if (scanResult != null && (scanResult.state == 0 || scanResult.isFav == 1)) {
                    scanResult.id = 0;
                    CosmeticRepository.Companion.getInstance(context).saveCosmetic(scanResult);
                }
            } else if (scanResult != null) {
                ScanResult existingResult = existing.get(barcode);
                if (existingResult != null) {
                    // The incoming object is changed to carry the local id, so the update targets
                    // the existing row while every other field comes from the incoming data.
                    scanResult.id = existingResult.id;
                    CosmeticRepository.Companion.getInstance(context).updateCosmetic(scanResult);
                }
            }
        }
    }
}
