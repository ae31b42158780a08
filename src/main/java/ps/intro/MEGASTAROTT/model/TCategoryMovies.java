/*
 * Holds a category's id and name. The two-argument constructor lets a category be built in code,
 * and with either constructor selected starts false until setSelected changes it.
 */
package ps.intro.MEGASTAROTT.model;

/** A movie or series category. */
public class TCategoryMovies {
    private int id;
    private String categoryName;
    private boolean selected;

    public TCategoryMovies() {
    }

    public TCategoryMovies(String categoryName, int id) {
        this.categoryName = categoryName;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
