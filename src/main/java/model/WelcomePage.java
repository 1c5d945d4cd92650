package model;

/** A page of the welcome pager: its title and its description. */
public final class WelcomePage {
    public final String title;
    public final String description;

    public WelcomePage(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
