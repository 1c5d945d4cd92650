package model;

import java.io.Serializable;

/** The title and subtitle of an article page, shown again on the article's finish page. */
public class Caption implements Serializable {
    public String title;
    public String subtitle;
}
