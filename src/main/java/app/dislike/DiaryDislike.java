package app.dislike;

/**
 * The user's like (type 1), dislike (type 0) or neither (type 2) of one weekly diary report,
 * the week given by its first and last day keys (yyyyMMdd), with the time it was given.
 */
public class DiaryDislike {
    private long id;
    private long startTime;
    private long endTime;
    private int type;
    private long time;

    public DiaryDislike() {
    }

    public DiaryDislike(int type, long startTime, long endTime, long time) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public long startTime() {
        return startTime;
    }

    public long endTime() {
        return endTime;
    }

    public int type() {
        return type;
    }
}
