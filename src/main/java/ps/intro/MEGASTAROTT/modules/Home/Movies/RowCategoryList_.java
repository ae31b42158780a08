package ps.intro.MEGASTAROTT.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.category.CategoryItemView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;

/**
 * Category row; clicking item_holder opens details. Views are bound once, on the first
 * onFinishInflate.
 */
public final class RowCategoryList_
    extends CategoryItemView
    implements a, b
{

    public boolean alreadyInflated = false;
    public final c viewNotifier = new c();

    public RowCategoryList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public final void injectDependencies() {
        // This notifier is current only while c.b(this) runs; the previous one is restored
        // afterwards.
        c previousNotifier = c.c(viewNotifier);
        c.b(this);
        c.c(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against binding the views a second time if inflation finishes again.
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
        itemLayout = ((LinearLayout) hasViews.j(R.id.item_holder));
        titleView = ((TextView) hasViews.j(R.id.txt_title));
        if (itemLayout!= null) {
            itemLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RowCategoryList_.this.selectCategory();
                }

            });
        }
    }

}
