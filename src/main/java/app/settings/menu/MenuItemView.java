/*
 * A settings menu row that shows a MenuItem's title and icon and, when clicked, hands that item to
 * the SettingsActivity hosting it.
 */
package app.settings.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ViewBinder;

import app.base.BaseFragment;

public class MenuItemView extends LinearLayout implements ViewBinder<Object> {
    public MenuItem item;
    public TextView titleView;
    public ImageView iconView;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    @Override
    public void bindViewModel(BaseFragment viewModel) {
        AdapterBindings.attachViewModel(this, viewModel);
    }

    /**
     * The bound object must be a MenuItem or the cast throws. The item is kept so onItemClick can
     * pass it on later, and titleView and iconView must already be set when this runs.
     */
    @Override
    public void bindItem(Object o, int position) {
        item = (MenuItem) o;
        titleView.setText(item.getTitle());
        iconView.setImageResource(item.getIconRes());
    }

    @Override
    public void attachAdapter(ItemAdapter adapter) {
        AdapterBindings.attachAdapter(this, adapter);
    }

    /**
     * It is called from the constructor and declared final, so no subclass override can run before
     * that subclass's own fields are initialized.
     */
    public final void initViews() {

    }

    // Passes this row's item to the hosting settings screen.
    public void onItemClick() {
        ((SettingsActivity)getContext()).onMenuItemSelected(item);
    }
}
