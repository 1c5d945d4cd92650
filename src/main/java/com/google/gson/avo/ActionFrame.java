package com.google.gson.avo;

import java.io.Serializable;

/**
 * One frame of an action's animation.
 */
public class ActionFrame implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }
}
