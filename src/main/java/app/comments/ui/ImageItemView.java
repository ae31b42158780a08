/*
 * Shows one image in a row: bindItem casts the item to a String URL, keeps it in imageUrl and
 * passes it to the Fresco SimpleDraweeView. That view must be assigned before binding.
 */
package app.comments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ViewBinder;
import app.base.BaseFragment;

public class ImageItemView extends LinearLayout implements ViewBinder<Object> {
    public String imageUrl;

    public SimpleDraweeView poster;

    public ImageItemView(Context context, AttributeSet attrs) {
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
        imageUrl = (String) item;
        poster.setImageURI(imageUrl);
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void initViews() {
    }
}
