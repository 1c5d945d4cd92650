/*
 * Another final FeedbackLogger subclass with no members, behaving exactly like its parent.
 */
package app.core;

import app.feedback.FeedbackLogger;

public final class ExerciseCollectionAlt extends FeedbackLogger {
}
