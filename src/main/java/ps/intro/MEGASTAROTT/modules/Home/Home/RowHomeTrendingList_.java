/*
 * Binds a trending-list row to its layout once inflation finishes. The constructor registers the
 * row with its own notifier, and onFinishInflate fires that notifier a single time. onViewChanged
 * then looks up the poster, rating bar and title by id and makes a tap on the holder view call
 * openDetails. Views are bound before the superclass's onFinishInflate runs, so any logic there
 * sees the assigned fields.
 */
package ps.intro.MEGASTAROTT.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.home.trends.HomeItemView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowHomeTrendingList_
    extends HomeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call so that the fields are bound and the click listener is
     * attached only once per instance.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowHomeTrendingList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        // The notifier is swapped in only around the registration, so this row joins its own
        // viewNotifier and not whatever notifier an enclosing activity has current. Restoring the
        // previous one leaves that activity's setup untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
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
        View view_holder = ((View) hasViews.internalFindViewById(R.id.holder));
        if (view_holder!= null) {
            view_holder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RowHomeTrendingList_.this.openDetails();
                }

            });
        }
    }

}
