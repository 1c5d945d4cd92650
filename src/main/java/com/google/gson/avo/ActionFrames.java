/*
 * Keeps an action's frame list; only the list comes through the constructor, so the id, path and
 * download flag start at 0, null and false until a caller sets them.
 */
package com.google.gson.avo;

import java.io.Serializable;
import java.util.List;

/**
 * The animation of one action: its frames and the folder they are read from.
 */
public class ActionFrames implements Serializable {
    public List<ActionFrame> mActionFrames;
    public int actionId;
    public String currentPath;
    public boolean fromDownload;

    public ActionFrames(List<ActionFrame> actionFrames) {
        // Keeps the caller's list itself, not a copy, so later changes to it show here.
        this.mActionFrames = actionFrames;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setFromDownload(boolean fromDownload) {
        this.fromDownload = fromDownload;
    }
}
