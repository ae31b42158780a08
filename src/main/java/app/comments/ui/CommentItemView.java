/*
 * Binds one comment to a row view: the item is cast to CommentsItem and its name, text, formatted
 * time and rating are copied into the four views. Those views must be assigned before bindItem
 * runs.
 */
package app.comments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import ps.intro.MEGASTAROTT.model.CommentsItem;

import app.ui.adapter.ItemAdapter;
import app.ui.adapter.AdapterBindings;
import app.ui.adapter.ViewBinder;
import app.util.DateUtils;
import app.base.BaseFragment;

public class CommentItemView extends LinearLayout implements ViewBinder<Object> {
    public CommentsItem item;

    public TextView nameView;
    public TextView dateView;
    public TextView commentView;
    public AppCompatRatingBar ratingBar;

    public CommentItemView(Context context, AttributeSet attrs) {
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
        this.item = (CommentsItem) item;
        nameView.setText(this.item.getName());
        commentView.setText(this.item.getComment());
        // The raw dtime value is passed to DateUtils.formatDate with a four-digit year, month, day
        // and 24-hour time pattern.
        dateView.setText(DateUtils.formatDate(this.item.getDtime(), "yyyy-MM-dd HH:mm:ss"));
        ratingBar.setRating(this.item.getRating());
    }

    @Override
    public void attachAdapter(ItemAdapter itemAdapter) {
        AdapterBindings.attachAdapter(this, itemAdapter);
    }

    public final void initViews() {
    }
}
