package ads.view;

import java.util.ArrayList;

/** The sections of an ad that holds other ads. */
public class AdSectionList {
    public final ArrayList<SectionEntry> entries = new ArrayList<>();
}
