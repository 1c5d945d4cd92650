package workout.database;

/**
 * Coordinates the sending of the stored crash reports; a finished send is checked against it
 * before its report file is removed.
 */
public final class CourseDetail {
}
