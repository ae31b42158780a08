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

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Movie or series row; a click opens details and a long click asks to confirm removal.
 */
public final class RowItemList_
    extends MovieSeriesItemView
    implements a, b
{

    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public RowItemList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        // This instance is registered with its own notifier, and the notifier that was current
        // before is restored.
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Views are bound only once, before the base class onFinishInflate.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T j(int hasViewId) {
        return ((T) findViewById(hasViewId));
    }

    @Override
    public void q(a hasViews) {
        posterView = ((SimpleDraweeView) hasViews.j(R.id.image));
        ratingBar = ((RatingBar) hasViews.j(R.id.rating_bar));
        titleView = ((TextView) hasViews.j(R.id.txt_title));
        itemLayout = ((LinearLayout) hasViews.j(R.id.holder));
        // When no holder is found, neither listener is added, so the row does not react to taps.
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
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered.
                    return true;
                }

            });
        }
    }

}
