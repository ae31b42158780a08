/*
 * Binds a search result row's image, title and rating bar from its layout and wires its holder's
 * clicks to openDetails. The constructor registers the view with its own notifier. When inflation
 * finishes, that notifier calls onViewChanged, which looks each view up through
 * internalFindViewById.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Search result row; a click on the holder opens its details.
 */
public final class SearchItemView_ extends SearchItemView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public SearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    /**
     * Makes this view's notifier current only long enough to register the view on it, then puts
     * back whichever notifier was current before, so other views keep theirs.
     */
    public final void injectDependencies() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes binding run once even if onFinishInflate is called again. Binding runs
        // before super, so the fields are already set when the parent's hook runs.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int hasViewId) {
        return findViewById(hasViewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbnailView = hasViews.internalFindViewById(R.id.image);
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
        View holder = hasViews.internalFindViewById(R.id.holder);
        if (holder != null) {
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchItemView_.this.openDetails();
                }
            });
        }
    }
}
