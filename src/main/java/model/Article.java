package model;

import java.io.Serializable;
import java.util.ArrayList;

/** An insight article: its pages (blocks), cover, tags and how it is shown and unlocked. */
public class Article implements Serializable {

    /** A topic the article is listed under. */
    public static class Tag implements Serializable {
        public int id;
    }

    public int id;
    public int type;
    public int kind;
    /** 1 for an article that must be unlocked. */
    public int accessType;
    public int lockType;
    public int priority;
    /** 1 for a featured article, listed after the others of its topic. */
    public int featured;
    public int index;
    public int order;
    public int bodyPart;
    public ArrayList<Tag> tags = new ArrayList<>();
    private String title;
    private String summary;

    /** The article's pages; the screens name the one list blocks, pages or parts. */
    public ArrayList<Block> blocks = new ArrayList<>();
    public ArrayList<Block> pages = blocks;
    public ArrayList<Block> parts = blocks;

    /** The title page, put in front of the pages when hasCover is set. */
    public Block cover;
    public boolean hasCover;

    public ArrayList<Block> getBlocks() {
        return blocks;
    }

    public Block getBlock() {
        return cover;
    }

    public boolean getShowCover() {
        return hasCover;
    }

    public boolean getEnabled() {
        return hasCover;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
