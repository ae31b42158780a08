/*
 * Renders one category row and handles its two actions. bindItem fills the name, a two-digit
 * number and the icon, and copies the item's selected flag into the container's focus and
 * selection. It also shows the lock icon when the favorite store holds a type-7 record for the
 * category id. showOptions passes the lock toggle to the hosting LiveTvActivity. openCategory
 * selects the category at once, or first asks for a password when that type-7 record exists. Both
 * actions read the category set by bindItem, so bindItem must run first.
 */
package app.channels.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;
import ps.intro.MEGASTAROTT.helper.database.DatabaseHelper;
import ps.intro.MEGASTAROTT.model.TCategoryChannels;
import ps.intro.MEGASTAROTT.model.TFavorite;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.AdapterBindings;
import app.base.BaseFragment;
import app.device.AppUtils;
import app.core.MainApplication;

public class CategoryItemView extends LinearLayout implements ViewBinder<Object> {
    public TCategoryChannels category;

    public TextView nameView;
    public TextView numberView;
    public SimpleDraweeView iconView;
    public ImageView lockIcon;
    public LinearLayout container;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    @Override
    public void bindViewModel(BaseFragment fragment) {
        AdapterBindings.attachViewModel(this, fragment);
    }

    @Override
    public void bindItem(Object item, int position) {
        // Bind the item data
        category = (TCategoryChannels) item;
        nameView.setText(category.getCategoryName());
        // The number is the adapter position plus two, zero-padded to two digits: position 0 shows
        // "02" and position 9 shows "11". From position 98 on, three digits appear.
        numberView.setText(String.format("%02d", position + 2));
        iconView.setImageURI(category.getCategoryIcon());

        // The else branch is needed so that a view bound again to another item does not keep the
        // focus and selection of the previous one.
        if (category.isSelected()){
            container.requestFocus();
            container.setSelected(true);
        } else {
            container.clearFocus();
            container.setSelected(false);
        }

        // The lookup runs on every bind, so the icon follows the store's current contents; a null
        // result means no type-7 record and hides the icon.
        TFavorite tLockedCategoryFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(7, category.getId());
        if(tLockedCategoryFavorite == null){
            lockIcon.setVisibility(GONE);
        }else {
            lockIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void initViews() {
    }

    /**
     * The view's context must be a LiveTvActivity, or the cast throws ClassCastException.
     */
    public void showOptions(){
        ((LiveTvActivity)getContext()).toggleCategoryLock(lockIcon, category);
    }

    public void openCategory(){

        TFavorite tLockedCategoryFavorite = DatabaseHelper.getInstance().getFavoriteDao().getFavoriteByTypeAndItemId(7, category.getId());
        if (tLockedCategoryFavorite != null){
            View layout_edittext = MainApplication.getCurrentUser().getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText editText = (EditText) layout_edittext.findViewById(R.id.etComments);
            AppUtils.showViewDialog(getContext(),
                    "Password",
                    "",
                    "no",
                    "Open the category",
                    layout_edittext,
                    (simple_popup_dealogue, which) -> {
                        // The entered text is read when the button is pressed, not when the dialog
                        // opens. Only on a match is dismiss called here and the category selected;
                        // otherwise a toast is shown.
                        if (editText.getText().toString().equalsIgnoreCase(MainApplication.prefs.getDefaultPass().get())){
                            simple_popup_dealogue.dismiss();
                            container.requestFocus();
                            container.setSelected(true);
                            ((LiveTvActivity)getContext()).selectCategory(category);
                        } else MainApplication.showToast("The password is incorrect");
                    },
                    (simple_popup_dealogue, which) -> simple_popup_dealogue.dismiss());

        }else {
            container.requestFocus();
            container.setSelected(true);
            ((LiveTvActivity)getContext()).selectCategory(category);
        }
    }
}
