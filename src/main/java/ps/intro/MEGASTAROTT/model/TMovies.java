/*
 * Holds a movie's id, name, poster and rating for list rows. Selected is the only value with a
 * setter.
 */
package ps.intro.MEGASTAROTT.model;

/** A movie in a list. */
public class TMovies {
    private int id;
    private String streamDisplayName;
    private String streamIcon;
    private float rating;
    private boolean selected;

    public TMovies() {
    }

    public TMovies(String streamIcon, String rating, String streamDisplayName, int id, String streamUrl) {
        this.streamIcon = streamIcon;
        // The rating arrives as text: "7.5" becomes 7.5f, while null throws NullPointerException
        // and non-numeric text throws NumberFormatException, so the object is not built.
        this.rating = Float.parseFloat(rating);
        this.streamDisplayName = streamDisplayName;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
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
