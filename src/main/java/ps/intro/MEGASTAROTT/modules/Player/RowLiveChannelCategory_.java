package ps.intro.MEGASTAROTT.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

import app.channels.ui.CategoryItemView;

/**
 * Row view for one channel category; views are bound and listeners set in q once inflation has
 * finished.
 */
public final class RowLiveChannelCategory_ extends CategoryItemView implements a, b {
    public boolean alreadyInflated = false;
    public final c injector = new c();

    @Override
    public void onFinishInflate() {
        // onFinishInflate can run more than once, so the flag keeps binding and listener setup to
        // the first call.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            this.injector.a(this);
        }
        super.onFinishInflate();
    }

    public RowLiveChannelCategory_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Register this view while its own notifier is active, then restore the previous one
        c previous = c.c(this.injector);
        c.b(this);
        c.c(previous);
    }

    @Override // r.a.a.c.a
    public <T extends View> T j(int viewId) {
        return findViewById(viewId);
    }

    @Override // r.a.a.c.b
    public void q(a delegate) {
        // Lookups go through the delegate; an id missing from the layout yields null and the field
        // stays null.
        this.container = (LinearLayout) delegate.j(R.id.item_holder);
        this.nameView = (TextView) delegate.j(R.id.txt_category_name);
        this.numberView = (TextView) delegate.j(R.id.txt_category_number);
        this.iconView = (SimpleDraweeView) delegate.j(R.id.img_category_image);
        this.lockIcon = (ImageView) delegate.j(R.id.ivLock);
        LinearLayout linearLayout = this.container;
        // Without a container no click or long-click handling is set, and the row stays inert.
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
                    // Returning true consumes the long press, so a plain click does not also fire
                    // after it.
                    return true;
                }
            });
        }
    }
}
