/*
 * Merges diary entries received as JSON with local entries. parseRecords builds a map keyed by
 * each entry's updateTime, and syncRecords walks that map against a local map with the same keys.
 * An unknown key with status 0 is inserted; a known key is acted on only when the incoming entry
 * has a later createTime, where status 1 deletes the stored entry and any other status saves the
 * incoming one.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import analysis.persistence.DiaryEntry;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.database.DiaryDayRepository;
import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordSyncHelper {
    public static RecordSyncHelper instance;

    /**
     * Non-object items are skipped, a repeated updateTime keeps the last entry, and any exception
     * ends parsing with the entries read so far.
     */
    public static HashMap<Long, DiaryEntry> parseRecords(JSONArray array) {
        HashMap<Long, DiaryEntry> hashMap = new HashMap<>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    DiaryEntry diaryEntry = new DiaryEntry();
                    diaryEntry.readFromJson(json);
                    hashMap.put(Long.valueOf(diaryEntry.updateTime), diaryEntry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static void syncRecords(Context context, HashMap<Long, DiaryEntry> incoming, HashMap<Long, DiaryEntry> existing) {
        for (Long key : incoming.keySet()) {
            DiaryEntry diaryEntry = incoming.get(key);
            if (!existing.containsKey(key)) {
                // Incoming entries with any status other than 0 are not inserted; diaryId is reset
                // to 0 on the incoming object before the save.
                if (diaryEntry != null && diaryEntry.status == 0) {
                    diaryEntry.diaryId = 0;
                    DiaryDayRepositoryManager.Companion.getInstance(context).saveDiaryDay(diaryEntry);
                    Log.e(NetUtils.decodeString("", ""), NetUtils.decodeString("", "") + diaryEntry.updateTime);
                }
            } else if (diaryEntry != null) {
                DiaryEntry existingEntry = existing.get(key);
                // Example: a local createTime of 100 and an incoming 200 proceeds; an incoming
                // entry with an equal or older createTime is ignored.
                if (existingEntry.createTime < diaryEntry.createTime) {
                    int status = diaryEntry.status;
                    if (status == 1) {
                        DiaryDayRepository.Companion companion = DiaryDayRepository.Companion;
                        DiaryDayRepository repository = companion.getInstance(context);
                        boolean found = true;
                        // The stored row is looked up again by updateTime rather than taken from
                        // existingEntry, and found records for the log line whether a row was
                        // deleted.
                        DiaryEntry stored = repository.getDiaryDayDao().getEntryByTime(diaryEntry.updateTime);
                        if (stored != null) {
                            repository.getDiaryDayDao().deleteEntry(stored);
                        } else {
                            found = false;
                        }
                        Log.e(NetUtils.decodeString("", ""), NetUtils.decodeString("", "") + found + NetUtils.decodeString("", "") + existingEntry.updateTime + existingEntry.diaryId);
                    } else {
                        // Statuses other than 1 are saved through the manager with the incoming
                        // diaryId left as received.
                        DiaryDayRepositoryManager.Companion.getInstance(context).saveDiaryDay(diaryEntry);
                    }
                }
            }
        }
    }
}
