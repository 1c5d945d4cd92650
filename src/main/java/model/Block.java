package model;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of an article: its look, heading and paragraphs, or a custom view placed between pages. */
public class Block implements Serializable {

    public enum Type {
        TYPE_CUSTOMIZE
    }

    /** The same block types under the name the article pager uses. */
    public interface BlockType {
        Type TYPE_CUSTOMIZE = Type.TYPE_CUSTOMIZE;
    }

    public Type type;
    public int blockId;
    /** Id of the custom view of a TYPE_CUSTOMIZE block. */
    public int customizeId;
    public String content;
    /** The page's number in its article, as the share, pager and detail screens read it. */
    public int position;
    public int number;
    public int index;
    public int layoutType;
    public float heightDp;
    public String backgroundColor;
    public String accentColor;
    public TextSegment heading;
    public ArrayList<ArrayList<TextSegment>> paragraphs;
    /** Folder of the page's resources, with its images. */
    public String folder;
    public String image;
    public String thumbs;
    /** The colour of the feedback controls over this page. */
    public String feedbackColor;
    public Caption caption = new Caption();

    public Type getType() {
        return type;
    }

    public int getTemplateId() {
        return customizeId;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public float getHeightDp() {
        return heightDp;
    }

    /** Makes a short header page taller, for small low-density screens. */
    public void adjustHeight() {
        heightDp += 20.0F;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public TextSegment getHeading() {
        return heading;
    }

    public ArrayList<ArrayList<TextSegment>> getParagraphs() {
        return paragraphs;
    }

    public String getFolder() {
        return folder;
    }

    /** The names a listing card reads its cover page by. */
    public String getColor() {
        return backgroundColor;
    }

    public TextSegment getLabel() {
        return heading;
    }

    public String getPath() {
        return folder;
    }

    public String getFallbackImage() {
        return thumbs;
    }
}
