/*
 * Turns an inflated category row into a tappable item. After inflation the row finds its item
 * holder and title by id, and a tap on the holder calls selectCategory. The constructor registers
 * the row with its private notifier, and onFinishInflate triggers that notifier at most once,
 * before the superclass's onFinishInflate.
 */
package ps.intro.MEGASTAROTT.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.category.CategoryItemView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowCategoryList_
    extends CategoryItemView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowCategoryList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        // This notifier is current only while registerOnViewChangedListener(this) runs; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Calls onViewChanged with this row, so lookups search only this row's own children. A
            // layout lacking item_holder leaves itemLayout null and the row without a click
            // handler.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        // The cast is unchecked, so a view of another type fails at the caller's cast in
        // onViewChanged, not here.
        return ((T) findViewById(hasViewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.item_holder));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.txt_title));
        if (itemLayout!= null) {
            itemLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RowCategoryList_.this.selectCategory();
                }

            });
        }
    }

}
