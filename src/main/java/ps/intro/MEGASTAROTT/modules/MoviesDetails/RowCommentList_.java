/*
 * List row view for a comment that binds the name, date and comment text views and the rating bar
 * of CommentItemView after inflation. The constructor registers the row as a listener on its own
 * notifier. onFinishInflate fires that notifier once, and onViewChanged fills the four fields by
 * id. Parent code must wait until inflation has finished before reading them.
 */
package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.comments.ui.CommentItemView;

public final class RowCommentList_ extends CommentItemView implements HasViews, OnViewChangedListener {
    /**
     * Flipped before notifying so repeated onFinishInflate calls skip the lookup and only reach
     * the parent.
     */
    public boolean viewsInjected = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public RowCommentList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // Registers this view on its own notifier, then restores the previously active one.
    public final void init() {
        OnViewChangedNotifier pauseResumeListeners = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(pauseResumeListeners);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            this.viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when its id is absent from the layout, and these assignments
        // keep that null as is.
        this.nameView = (TextView) finder.internalFindViewById(R.id.txt_name);
        this.dateView = (TextView) finder.internalFindViewById(R.id.txt_date);
        this.commentView = (TextView) finder.internalFindViewById(R.id.txt_comment);
        this.ratingBar = (AppCompatRatingBar) finder.internalFindViewById(R.id.rating_bar);
    }
}
