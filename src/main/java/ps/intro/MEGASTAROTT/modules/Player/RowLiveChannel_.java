/*
 * Turns one channel row into a control: a tap plays the channel and a long press shows its
 * options, with lock and favorite icons bound alongside the name, number and image. Construction
 * registers the view with its own OnViewChangedNotifier. onFinishInflate fires that notifier once,
 * and onViewChanged looks up each view by id and attaches the listeners to the item_holder
 * container.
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

import app.channels.ui.ChannelItemView;

public final class RowLiveChannel_ extends ChannelItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards against binding twice; after the first onFinishInflate, later calls go straight to
     * the superclass.
     */
    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            this.injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Only the layout-inflation constructor exists, and it registers the listener before
     * onFinishInflate can fire.
     */
    public RowLiveChannel_(Context context, AttributeSet attrs) {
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
        this.lockIcon = (ImageView) delegate.internalFindViewById(R.id.ivLock);
        this.favoriteIcon = (ImageView) delegate.internalFindViewById(R.id.ivFavorite);
        this.nameView = (TextView) delegate.internalFindViewById(R.id.txt_category_name);
        this.numberView = (TextView) delegate.internalFindViewById(R.id.txt_category_number);
        this.iconView = (SimpleDraweeView) delegate.internalFindViewById(R.id.img_category_image);
        LinearLayout linearLayout = this.container;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    RowLiveChannel_.this.playChannel();
                }
            });
            this.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View view) {
                    RowLiveChannel_.this.showOptions();
                    // Consuming the long press keeps the click listener from also starting
                    // playback for the same touch.
                    return true;
                }
            });
        }
    }
}
