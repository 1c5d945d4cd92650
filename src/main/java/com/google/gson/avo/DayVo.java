package com.google.gson.avo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a plan. The name is the day number as text ("1", "2", …).
 */
public class DayVo implements Serializable {
    public String name;
    public ArrayList<ActionListVo> dayList = new ArrayList<>();
}
