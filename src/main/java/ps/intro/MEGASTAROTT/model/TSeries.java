/*
 * Holds a series' id, title, poster and rating for list rows. Selected is the only value with a
 * setter.
 */
package ps.intro.MEGASTAROTT.model;

/** A series in a list. */
public class TSeries {
    private int id;
    private String title;
    private String icon;
    private float rating;
    private boolean selected;

    public TSeries() {
    }

    public TSeries(String icon, int rating, String title, int id, String streamUrl) {
        this.icon = icon;
        // The int rating widens to float, so 4 becomes 4.0f and no fraction can come through this
        // constructor.
        this.rating = rating;
        this.title = title;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public float getRating() {
        return rating;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
