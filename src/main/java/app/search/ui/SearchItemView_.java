package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Search result row; a click on the holder opens its details.
 */
public final class SearchItemView_ extends SearchItemView implements a, b {
    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public SearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T j(int hasViewId) {
        return findViewById(hasViewId);
    }

    @Override
    public void q(a hasViews) {
        thumbnailView = hasViews.j(R.id.image);
        titleView = hasViews.j(R.id.txt_title);
        ratingBar = hasViews.j(R.id.rating_bar);
        View holder = hasViews.j(R.id.holder);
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
