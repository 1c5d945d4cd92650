package analysis.persistence;

import androidx.room.RoomSQLiteQuery;

/**
 * Acquires a pooled Room query whose SQL text is given in four parts, joined in order, with
 * the number of arguments that it binds.
 */
public final class StatementFactory {
    private StatementFactory() {
    }

    public static RoomSQLiteQuery buildStatement(int argCount, String part1, String part2, String part3, String part4) {
        return RoomSQLiteQuery.acquire(part1 + part2 + part3 + part4, argCount);
    }

    public static RoomSQLiteQuery create(int argCount, String part1, String part2, String part3, String part4) {
        return buildStatement(argCount, part1, part2, part3, part4);
    }
}
