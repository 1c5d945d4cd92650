/*
 * Declares ScanResult persistence: full, by-state, by-barcode, state-since-time and ranged
 * lookups, plus an id-returning insert and a save.
 */
package analysis.persistence;

import java.util.ArrayList;

public interface ScanResultStore {
    ArrayList<ScanResult> getAll();

    ArrayList<ScanResult> getByState(int state);

    ScanResult getByBarcode(String barcode);

    ArrayList<ScanResult> getByStateSince(int state, long sinceTimestamp);

    ArrayList<ScanResult> getRange(int limit, int offset);

    long insertAndGetId(ScanResult scanResult);

    void save(ScanResult scanResult);
}
