/*
 * List row view for a cast entry that binds the poster field of ImageItemView once its layout is
 * inflated. The constructor registers the row on its own notifier. onFinishInflate fires that
 * notifier once, and onViewChanged looks up the image view by id. Until then the poster field is
 * unset.
 */
package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.comments.ui.ImageItemView;

public final class RowCastItem_ extends ImageItemView implements HasViews, OnViewChangedListener {
    /**
     * Ensures the lookup runs only on the first onFinishInflate, even if the method is called
     * again.
     */
    public boolean viewsInjected = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public RowCastItem_(Context context, AttributeSet attributeSet) {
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
        // Returns null if the inflated layout has no view with this id; nothing here checks for
        // that.
        this.poster = (SimpleDraweeView) finder.internalFindViewById(R.id.image);
    }
}
