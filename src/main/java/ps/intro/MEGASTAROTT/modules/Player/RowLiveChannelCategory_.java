/*
 * Makes a category row respond to a tap by opening the category and to a long press by showing
 * options. The constructor registers the view with its own OnViewChangedNotifier. onFinishInflate
 * then fires that notifier once, and onViewChanged looks up the name, number, icon and lock views
 * and attaches both handlers to the item_holder container.
 */
package ps.intro.MEGASTAROTT.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.channels.ui.CategoryItemView;

/**
 * Row view for one channel category; views are bound and listeners set in onViewChanged once inflation has
 * finished.
 */
public final class RowLiveChannelCategory_ extends CategoryItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so the views are looked up and the listeners attached at
     * most once per instance.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            this.injector.notifyViewChanged(this);
        }
        // Runs after the binding step, so the superclass's onFinishInflate runs with the view
        // fields already assigned.
        super.onFinishInflate();
    }

    /**
     * Calling init here registers the listener before inflation can finish and fire the notifier.
     */
    public RowLiveChannelCategory_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Register this view while its own notifier is active, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override // HasViews
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews delegate) {
        this.container = (LinearLayout) delegate.internalFindViewById(R.id.item_holder);
        this.nameView = (TextView) delegate.internalFindViewById(R.id.txt_category_name);
        this.numberView = (TextView) delegate.internalFindViewById(R.id.txt_category_number);
        this.iconView = (SimpleDraweeView) delegate.internalFindViewById(R.id.img_category_image);
        this.lockIcon = (ImageView) delegate.internalFindViewById(R.id.ivLock);
        LinearLayout linearLayout = this.container;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    RowLiveChannelCategory_.this.openCategory();
                }
            });
            this.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    RowLiveChannelCategory_.this.showOptions();
                    // Returning true consumes the long press, so the plain click handler does not
                    // also run for the same gesture.
                    return true;
                }
            });
        }
    }
}
