/*
 * Holds one workout entry as a list item: end time, exercise and rest durations, the workout,
 * level and day it belongs to, exercise progress counts, calories, progress and a state. Gson
 * reads and writes three fields under the keys given by @SerializedName. getStartTime derives a
 * start from endTime minus exerciseTime plus restTime. Both full constructors leave state at 0.
 */
package face.yoga.exercise.massage.skincare.vo;

import app.strings.NetUtils;

import com.google.gson.annotations.SerializedName;

import app.events.CaptureHelper;

import app.callbacks.CodecSelectorAdapter;

import android.content.Context;

import app.model2.ListItem;

public class TdWorkout extends ListItem {

  private long date;
  private long endTime;
  private long exerciseTime;
  private long restTime;
  private int state;

  @SerializedName("category") private long workoutId;
  private int level;
  private int day;
  private int currExercise;
  private int totalExercise;
  private int totalExerciseCount;
  private int exerciseType;

  /**
   * The no-argument constructor and the first full constructor set this to -1; the second
   * constructor and setId replace it.
   */
  @SerializedName("_id") private int id;

  @SerializedName("uid") private int uId;
  private int troubleZoneType;
  private double calories;
  private double progress;
  private long startTime;

  public TdWorkout() {
    id = -1;
  }

  /**
   * Leaves uId and state at 0. The date goes through setDate(long), which stores it unchanged.
   */
  public TdWorkout(long date, long endTime, long exerciseTime, long restTime,
                   long workoutId, int level, int day, int exerciseType, int troubleZoneType,
                   int currExercise, int totalExercise, int totalExerciseCount,
                   double calories, double progress) {
    this.id = -1;
    setDate(date);
    this.endTime = endTime;
    this.workoutId = workoutId;
    this.level = level;
    this.day = day;
    this.currExercise = currExercise;
    this.totalExercise = totalExercise;
    this.totalExerciseCount = totalExerciseCount;

    this.exerciseType = exerciseType;
    this.troubleZoneType = troubleZoneType;

    this.calories = calories;
    this.exerciseTime = exerciseTime;
    this.restTime = restTime;
    this.progress = progress;
  }

  /**
   * workoutId arrives as an int and is widened into the long field. Apart from also taking id and
   * uId, the assignments match the other constructor.
   */
  public TdWorkout(int id, int uId, long date, long endTime, long exerciseTime, long restTime,
                   int workoutId, int level, int day, int exerciseType, int troubleZoneType,
                   int currExercise, int totalExercise, int totalExerciseCount,
                   double calories, double progress) {
    this.id = id;
    this.uId = uId;

    this.endTime = endTime;
    setDate(date);
    this.workoutId = workoutId;
    this.level = level;
    this.day = day;
    this.currExercise = currExercise;
    this.totalExercise = totalExercise;
    this.totalExerciseCount = totalExerciseCount;

    this.exerciseType = exerciseType;
    this.troubleZoneType = troubleZoneType;

    this.calories = calories;
    this.exerciseTime = exerciseTime;
    this.restTime = restTime;
    this.progress = progress;
  }

  public int getuId() {
    return uId;
  }

  public void setuId(int uId) {
    this.uId = uId;
  }

  public long getExerciseTime() {
    return exerciseTime;
  }

  public void setExerciseTime(long exerciseTime) {
    this.exerciseTime = exerciseTime;
  }

  public long getRestTime() {
    return restTime;
  }

  public void setRestTime(long restTime) {
    this.restTime = restTime;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public long getWorkoutId() {
    return workoutId;
  }

  /**
   * Takes an int although getWorkoutId returns a long, so ids beyond the int range can only come
   * in through the constructor that takes a long, or through Gson.
   */
  public void setWorkoutId(int workoutId) {
    this.workoutId = workoutId;
  }

  public long getDate() {
    return date;
  }

  /**
   * Parses a decimal string. If Long.parseLong throws, including for null or non-numeric text, the
   * stack trace is printed and the date becomes 0 instead of keeping its old value.
   */
  public void setDate(String date) {
    long tempDate = 0l;
    try {
      tempDate = Long.parseLong(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.date = tempDate;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public long getEndTime() {
    return endTime;
  }

  /**
   * With endTime 10000, exerciseTime 600 and restTime 120, this returns 10000 - 720 = 9280. The
   * three values must use the same time unit.
   */
  public long getStartTime() {
    return endTime - getDuring();
  }

  public long getDuring() {
    return exerciseTime + restTime;
  }


  public int getLevel() {
    return level;
  }


  public void setLevel(int level) {
    this.level = level;
  }

  public int getDay() {
    return day;
  }


  public void setDay(int day) {
    this.day = day;
  }

  public int getCurrExercise() {
    return currExercise;
  }

  public void setCurrExercise(int currExercise) {
    this.currExercise = currExercise;
  }

  public int getTotalExercise() {
    return totalExercise;
  }

  public void setTotalExercise(int totalExercise) {
    this.totalExercise = totalExercise;
  }

  public int getTotalExerciseCount() {
    return totalExerciseCount;
  }

  /**
   * Returns the same int as getTotalExerciseCount.
   */
  public int getTotalExerciseCountInt() {
    return totalExerciseCount;
  }

  public void setTotalExerciseCount(int totalExerciseCount) {
    this.totalExerciseCount = totalExerciseCount;
  }

  public int getExerciseType() {
    return exerciseType;
  }


  public void setExerciseType(int exerciseType) {
    this.exerciseType = exerciseType;
  }

  public double getCalories() {
    return calories;
  }

  /**
   * The context is not used; the result is the stored calories, the same as getCalories().
   */
  public double getCalories(Context context) {
    return calories;
  }

  public void setCalories(double calories) {
    this.calories = calories;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public double getProgress() {
    return progress;
  }

  public void setProgress(double progress) {
    this.progress = progress;
  }

  public int getTroubleZoneType() {
    return troubleZoneType;
  }

  public void setTroubleZoneType(int troubleZoneType) {
    this.troubleZoneType = troubleZoneType;
  }

  @Override
  public String toString() {
    // Builds the text from labels obtained through NetUtils.decodeString and from helper calls.
    // level, day and currExercise are appended through CodecSelectorAdapter.appendEncoded, and the
    // returned string is whatever CaptureHelper.appendIntChar yields after adding totalExercise
    // and '}'.
    StringBuilder sb = new StringBuilder();
    sb.append(NetUtils.decodeString("", ""));
    sb.append(date);
    sb.append(NetUtils.decodeString("", ""));
    sb.append(workoutId);
    sb.append(NetUtils.decodeString("", ""));
    CodecSelectorAdapter.appendEncoded(sb, level, "", "");
    CodecSelectorAdapter.appendEncoded(sb, day, "", "");
    sb.append(endTime);
    sb.append(NetUtils.decodeString("", ""));
    sb.append(startTime);
    sb.append(NetUtils.decodeString("", ""));
    CodecSelectorAdapter.appendEncoded(sb, currExercise, "", "");
    return CaptureHelper.appendIntChar(sb, totalExercise, '}');
  }
}
