/*
 * One settings menu entry: the title and icon its row shows, and the action SettingsActivity runs
 * when it is tapped.
 */
package app.settings.menu;

public class MenuItem {
    public int iconRes;
    public String title;

    public MenuAction action;

    /**
     * The id argument is not stored, so entries differ only by title, icon and action.
     */
    public MenuItem(int id, String title, int iconRes, MenuAction action) {
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public MenuAction getAction() {
        return action;
    }

    public enum MenuAction {
        show_loader,
        lock_packages,
        reset,
        refresh_packages,
        user_demands,
        language,
        activation_code,
        profiles_list,
        add_new_profile,
        reset_password,
        edit_profile,
        PlayerType,

    }
}
