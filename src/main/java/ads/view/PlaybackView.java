package ads.view;

public interface PlaybackView {

    /**
     * Sets visibility
     */
    void setVisible(boolean visible);

    /**
     * Reports a changed time value
     */
    void setTimeChanged(float value);

    /**
     * Sets the color.
     */
    void setColor(int color);

    /**
     * Sets the maximum time
     */
    void setMaxTime(float maxTime);
}
