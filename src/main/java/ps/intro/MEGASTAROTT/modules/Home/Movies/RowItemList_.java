/*
 * Binds a movie or series row after inflation: the poster, rating bar, title and holder are found
 * by id. A tap on the holder calls openDetails, and a long press calls confirmRemove. The
 * constructor registers the row with its own notifier, which onFinishInflate fires once before the
 * superclass's version runs.
 */
package ps.intro.MEGASTAROTT.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.category.MovieSeriesItemView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowItemList_
    extends MovieSeriesItemView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowItemList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second onFinishInflate, which would otherwise rebind the fields and
        // replace both listeners.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return ((T) findViewById(hasViewId));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        posterView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.rating_bar));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.txt_title));
        itemLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.holder));
        // Both listeners hang on the holder; with no holder view the row still shows its bound
        // views but reacts to neither gesture.
        if (itemLayout!= null) {
            itemLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RowItemList_.this.openDetails();
                }

            });
            itemLayout.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    RowItemList_.this.confirmRemove();
                    // Returning true marks the long press as consumed, so lifting the finger does
                    // not also fire the click listener and call openDetails after confirmRemove.
                    return true;
                }

            });
        }
    }

}
