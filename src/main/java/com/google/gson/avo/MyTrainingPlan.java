package com.google.gson.avo;

import java.util.List;

/**
 * A plan the user made, as stored with Gson. Its actions are stored apart and set after loading.
 */
public class MyTrainingPlan {
    public boolean isDeleted;
    public List<ActionListVo> actions;
}
