package face.yoga.exercise.massage.skincare.vo;

/**
 * Progress of one day of a plan, stored under "level-day-1000"; the entry modified last wins
 * when local and backed-up progress are merged.
 */
public class ExerciseProgressVo {

  private long level;
  private int day;
  private int progress;
  private long modifyTime;

  public long getLevel() {
    return level;
  }

  public void setLevel(long level) {
    this.level = level;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public long getModifyTime() {
    return modifyTime;
  }

  public void setModifyTime(long modifyTime) {
    this.modifyTime = modifyTime;
  }
}
