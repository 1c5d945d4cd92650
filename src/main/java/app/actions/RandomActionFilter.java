/*
 * Picks `count` distinct actions at random from a list and returns them as a new list, leaving the
 * caller's list unmodified. A list shorter than `count` comes back as is, and so does the input if
 * anything throws during picking.
 */
package app.actions;

import app.feedback.FeedbackLogger;

import com.google.gson.avo.ActionListVo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Takes a few random actions from the action set
 */
public final class RandomActionFilter extends FeedbackLogger {

  /**
   * Zero or a negative value skips the loop, so an empty list is returned for any non-empty input.
   */
  public int count;

  @Override
  public final ArrayList<ActionListVo> filter(ArrayList<ActionListVo> list) {
    if (list.size() < count) {
      return list;
    }
    try {
      ArrayList<ActionListVo> finalList = new ArrayList<>();
      ArrayList<ActionListVo> tmpList = new ArrayList<>();
      tmpList.addAll(list);
      Random random = new Random();
      for (int i = 0; i < count; i++) {
        ActionListVo s = tmpList.get(random.nextInt(tmpList.size()));
        finalList.add(s);
        // Removing the picked action from the working copy keeps it from being drawn again, e.g. 5
        // actions with count 3 yield 3 different actions in random order; count equal to the size
        // yields a shuffled copy.
        tmpList.remove(s);
      }
      return finalList;
    } catch (Exception e) {
      e.printStackTrace();
      return list;
    }
  }

  public RandomActionFilter() {
    super(0);
  }
}
