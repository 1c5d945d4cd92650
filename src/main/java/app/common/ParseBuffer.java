package app.common;

/** A byte buffer being parsed: its bytes, and how many of them hold data. */
public final class ParseBuffer {
    public final byte[] data;
    private int limit;

    public ParseBuffer(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
