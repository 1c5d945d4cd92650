package app.tips;

/** A coach tip of an exercise: its type (ids from 10 up are tips spoken once) and its text. */
public class BenefitItem {
    public int id;
    public String text;

    public BenefitItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getType() {
        return id;
    }
}
