/*
 * Mutable list item recording start and end times with a ratio, an elapsed amount and a status,
 * compared by value across all five fields.
 */
package app.model2;

import app.result.LongHashUtils;

public final class ProgressRecord extends ListItem {

    public long startTime;
    public long endTime;
    public double ratio;
    public long elapsed = 0;
    public int status = 0;

    public ProgressRecord() {
    }

    public ProgressRecord(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an object of another ListItem type is never equal,
        // even with the same times.
        if (obj == null || ProgressRecord.class != obj.getClass()) {
            return false;
        }
        ProgressRecord progressRecord = (ProgressRecord) obj;
        return this.startTime == progressRecord.startTime && this.endTime == progressRecord.endTime && this.ratio == progressRecord.ratio && this.elapsed == progressRecord.elapsed && this.status == progressRecord.status;
    }

    @Override
    public final int hashCode() {
        // Built from status, startTime, endTime and elapsed; ratio is left out, and equal records
        // still hash alike because equals also requires equal ratios.
        return Long.hashCode(this.elapsed) + LongHashUtils.combine(LongHashUtils.combine(Integer.hashCode(this.status) * 31, this.startTime, 31), this.endTime, 31);
    }
}
