/*
 * Holds a category's id, order value, name and icon, all read-only through getters. The exception
 * is selected, which starts false and can be flipped to mark the category chosen.
 */
package ps.intro.MEGASTAROTT.model;

/** A live channel category (package). */
public class TCategoryChannels {
    private int id;
    private int viewOrder;
    private String categoryName;
    private String categoryIcon;
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
