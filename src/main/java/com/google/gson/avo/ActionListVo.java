package com.google.gson.avo;

import java.io.Serializable;

/**
 * One action of a workout day: which exercise, for how long (or how many times) and the rest after
 * it.
 */
public class ActionListVo implements Serializable {
    public int actionId;
    public int time;
    /** "s" for seconds; otherwise a count. Null takes the exercise's own unit. */
    public String unit;
    /** Rest in seconds after this action; 0 means the default rest. */
    public int rest;
}
