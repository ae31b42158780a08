package ps.intro.MEGASTAROTT.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.home.trends.HomeItemView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Row for the trending list; clicking the holder view opens details.
 */
public final class RowHomeTrendingList_
    extends HomeItemView
    implements a, b
{

    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public RowHomeTrendingList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens in the constructor, before inflation finishes; the previous
        // notifier is restored afterwards.
        injectDependencies();
    }

    public final void injectDependencies() {
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes views bind only on the first onFinishInflate.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.a(this);
        }
        // Views are bound before super.onFinishInflate, so the base class sees them already
        // filled.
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
        View view_holder = ((View) hasViews.j(R.id.holder));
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
