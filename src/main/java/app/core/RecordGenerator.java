/*
 * Writes synthetic workout history into the database through WorkoutManager and returns how many
 * records were saved. It steps through the span one day at a time. For each day, a random draw
 * against a time-varying probability decides whether that day is active. An active day gets a
 * random number of DayStats records with random exercise, duration, rest, calories, accuracy and
 * reps. The probability curve is chosen by yearsToSpan (10, 20, 30 or any other value). The
 * listener is told the integer percentage and the running record count each time the percentage
 * rises.
 */
package app.core;

import android.content.Context;

import app.log2.ExerciseLists;
import app.math.MathUtils;
import app.random.DefaultRandom;
import app.random.RandomBase;
import app.strings.NetUtils;
import app.ui3.EasingCurves;
import analysis.persistence.DayStats;
import face.yoga.exercise.massage.skincare.database.WorkoutManager;

import java.util.ArrayList;

public final class RecordGenerator {
    public static final Holder holder;

    public static final int generateRecords(RecordGenerator generator, Context context, int yearsToSpan, DownloadProgressListener listener) {
        WorkoutManager workoutManager = WorkoutManager.Companion.getInstance(context);
        long currentTime = System.currentTimeMillis();
        // Years are counted as 365 days. The cast to long comes before the multiplications so the
        // product cannot overflow an int: 10 years is 315,360,000,000 ms.
        long pastTime = currentTime - ((long) yearsToSpan * 365L * 24 * 60 * 60 * 1000);

        ArrayList<Long> exerciseIds = ExerciseLists.collectFilteredIds(false);

        long timeRange = currentTime - pastTime;
        long daysInPast = timeRange / 86400000;
        int lastProgress = 0;
        int totalRecords = 0;

        // Days step by exactly 24 hours from pastTime, not from midnight. The loop ends with the
        // last step that starts before now.
        for (long dayStart = pastTime; dayStart < currentTime; dayStart += 86400000) {
            long dayOffset = dayStart - pastTime;
            // normalizedTime runs from 0 at the oldest day to just under 1 for the most recent
            // day. Each curve below is a function of this value.
            float normalizedTime = (float) dayOffset / timeRange;
            float activityProbability;

            switch (yearsToSpan) {
                case 10:
                    // With normalizedTime 0.5, this gives 0.65 + 0.05 + 0.15·sin(2π) = 0.70, which
                    // lies inside the 0.3–0.9 clamp.
                    activityProbability = 0.65f + 0.1f * normalizedTime + 0.15f * (float) Math.sin(Math.PI * normalizedTime * 4);
                    activityProbability = MathUtils.clamp(activityProbability, 0.3f, 0.9f);
                    break;
                case 20:
                    // The 20-year span is split at 0.3 and 0.7 into three phases. Each phase has
                    // its own base level, wave frequency and clamp range.
                    if (normalizedTime < 0.3f) {
                        activityProbability = 0.75f + 0.1f * (float) Math.sin(Math.PI * normalizedTime * 8);
                        activityProbability = MathUtils.clamp(activityProbability, 0.5f, 0.85f);
                    } else if (normalizedTime < 0.7f) {
                        activityProbability = 0.55f + 0.15f * (float) Math.sin(Math.PI * normalizedTime * 6);
                        activityProbability = MathUtils.clamp(activityProbability, 0.35f, 0.75f);
                    } else {
                        activityProbability = 0.7f + 0.1f * (float) Math.sin(Math.PI * normalizedTime * 5);
                        activityProbability = MathUtils.clamp(activityProbability, 0.5f, 0.85f);
                    }
                    break;
                case 30:
                    // The 30-year span is split at 0.2, 0.5 and 0.8 into four phases.
                    if (normalizedTime < 0.2f) {
                        activityProbability = 0.4f + 0.2f * (float) Math.sin(Math.PI * normalizedTime * 10);
                        activityProbability = MathUtils.clamp(activityProbability, 0.2f, 0.6f);
                    } else if (normalizedTime < 0.5f) {
                        float prob = EasingCurves.interpolate(normalizedTime, 0.2f, 0.6f, 0.5f);
                        activityProbability = prob + 0.15f * (float) Math.sin(Math.PI * normalizedTime * 8);
                        activityProbability = MathUtils.clamp(activityProbability, 0.3f, 0.8f);
                    } else if (normalizedTime < 0.8f) {
                        activityProbability = 0.75f + 0.1f * (float) Math.sin(Math.PI * normalizedTime * 6);
                        activityProbability = MathUtils.clamp(activityProbability, 0.6f, 0.9f);
                    } else {
                        activityProbability = 0.65f + 0.12f * (float) Math.sin(Math.PI * normalizedTime * 4);
                        activityProbability = MathUtils.clamp(activityProbability, 0.45f, 0.8f);
                    }
                    break;
                default:
                    // Any span other than 10, 20 or 30 uses a flat 0.7 chance per day.
                    activityProbability = 0.7f;
                    break;
            }

            DefaultRandom random = RandomBase.implementation;

            // A day is active when a uniform float falls below the day's probability, so 0.7 makes
            // about seven days in ten active.
            if (random.getImpl().nextFloat() < activityProbability) {
                int dailyRecords = random.nextIntInRange(1, 4);

                for (int i = 0; i < dailyRecords; i++) {
                    DayStats stats = new DayStats();
                    long randomId = exerciseIds.get(random.getImpl().nextInt(exerciseIds.size()));
                    int durationMinutes = random.nextIntInRange(10, 46);
                    // Rest is 10% to 30% of the exercise time. For 20 minutes, durationMs is
                    // 1,200,000 and restMs lies between 120,000 and 360,000.
                    long durationMs = (long) (durationMinutes * 60 * 1000);
                    long restMs = (long) (durationMs * 0.1f + durationMs * 0.2f * random.getImpl().nextFloat());
                    // Calories come to 3 to 5 per minute. At 20 minutes that is 60 to 100.
                    float calories = 3 * durationMinutes + (2 * durationMinutes) * random.getImpl().nextFloat();
                    double accuracy = 0.8 + 0.2 * random.getImpl().nextFloat();
                    // The modulo floors to midnight UTC, not local midnight. The record's start
                    // field gets this floor, while the random start time goes into lastSyncTime.
                    long startOfDay = dayStart - dayStart % 86400000L;
                    long randomHour = random.nextIntInRange(6, 23) * 60 * 60 * 1000;
                    long randomMinute = random.nextIntInRange(0, 60) * 60 * 1000;
                    long startTime = startOfDay + randomHour + randomMinute;
                    long endTime = startTime + durationMs + restMs;
                    int totalReps = random.nextIntInRange(8, 16);
                    // Accuracy stays between 0.8 and 1.0, so completed reps are truncated toward
                    // 80–100% of the total. With 10 reps and accuracy 0.85, the result is 8.
                    int completedReps = accuracy < 1.0 ? (int) (totalReps * accuracy) : totalReps;
                    int totalActions = random.nextIntInRange(completedReps * 3, completedReps * 8);
                    int trialDuration = ExerciseLists.isTrialId(randomId) ? random.nextIntInRange(1, 28) : 0;
                    int specialStatus = (randomId == 570L) ? 1 : 0;
                    stats.setValues(startOfDay, endTime, durationMs, restMs, randomId, specialStatus, trialDuration, 0, completedReps, totalReps, totalActions, calories, accuracy);
                    stats.lastSyncTime = startTime;
                    stats.pageCount = 0;
                    stats.mood = 0;
                    workoutManager.saveWorkout(stats);
                    totalRecords++;
                }
            }

            // The listener fires only when the integer percentage rises. Because dayOffset is
            // always below timeRange, the value 100 is never reported from inside the loop.
            int currentProgress = (int) (100 * dayOffset / timeRange);
            if (currentProgress > lastProgress) {
                listener.invoke(currentProgress, totalRecords);
                lastProgress = currentProgress;
            }
        }

        return totalRecords;
    }

    static {
        NetUtils.decodeString("", "");
        holder = new Holder();
    }

    public static final class Holder {
    }
}
