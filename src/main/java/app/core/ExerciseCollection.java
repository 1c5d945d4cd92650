/*
 * Final FeedbackLogger subclass with no members of its own; all its behaviour is inherited.
 */
package app.core;

import app.feedback.FeedbackLogger;

public final class ExerciseCollection extends FeedbackLogger {
}
