/*
 * Passes the action list through untouched, returning the same list instance it was given, so
 * using it as a filter keeps every action.
 */
package app.actions;

import app.feedback.FeedbackLogger;

import com.google.gson.avo.ActionListVo;

import java.util.ArrayList;

/**
 * Action Filter that does nothing
 */
public final class NoopActionFilter extends FeedbackLogger {

  @Override
  public final ArrayList<ActionListVo> filter(ArrayList<ActionListVo> list) {
    return list;
  }

  public NoopActionFilter() {
    super(0);
  }
}
