/*
 * Shows one category row and records the chosen category for the host list. bindItem writes the
 * name and mirrors the model's selected flag as focus and selection. For a selected row it stores
 * the category id in the preference that matches the host's categoryId. bindViewModel must run
 * first, since bindItem and selectCategory both read host.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.MEGASTAROTT.model.TCategoryMovies;

import app.core.MainApplication;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.AdapterBindings;
import app.base.BaseFragment;

public class CategoryItemView extends LinearLayout implements ViewBinder<Object> {

    public TCategoryMovies category;
    public CategoryFragment host;
    public LinearLayout itemLayout;
    public TextView titleView;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }


    @Override
    public void bindViewModel(BaseFragment fragment) {
        // A fragment that is not a CategoryFragment makes this cast throw ClassCastException.
        host = (CategoryFragment) fragment;
    }

    @Override
    public void bindItem(Object data, int position) {
        category = (TCategoryMovies) data;
        titleView.setText(category.getCategoryName());
        // Focus and selection are cleared first, so a row rebound to an unselected category drops
        // any earlier highlight.
        itemLayout.clearFocus();
        itemLayout.setSelected(false);
        if (category.isSelected()) {
            itemLayout.requestFocus();
            itemLayout.setSelected(true);
            // Each of eight negative host ids writes to its own preference, and any other id
            // stores nothing. For example, with categoryId -2, selecting category 40 puts 40 into
            // getTapSeriesLastCategoryId.
            if (host.categoryId == -1) {
                MainApplication.prefs.getTapMoveLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -3) {
                MainApplication.prefs.getTapKidsLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -2) {
                MainApplication.prefs.getTapSeriesLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -11) {
                MainApplication.prefs.getTapTOPMoveLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -22) {
                MainApplication.prefs.getTapTOPSeriesLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -5) {
                MainApplication.prefs.getTapNetflixLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -6) {
                MainApplication.prefs.getTapShahedLastCategoryId().put(category.getId());
            }
            if (host.categoryId == -7) {
                MainApplication.prefs.getTapShahidSeriesLastItemId().put(category.getId());
            }
        }
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }


    public void selectCategory() {
        // Acts on the category from the latest bindItem call, which is null until a bind has run.
        host.selectCategory(category.getId());
    }
}
