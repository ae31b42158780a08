package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;
import app.comments.ui.ImageItemView;

/**
 * Subclass that binds the poster view once the row has been inflated.
 */
public final class RowCastItem_ extends ImageItemView implements a, b {
    public boolean viewsInjected = false;
    public final c viewHelper = new c();

    public RowCastItem_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    // Registers this view on its own notifier, then restores the previously active one.
    public final void init() {
        c pauseResumeListeners = c.c(this.viewHelper);
        c.b(this);
        c.c(pauseResumeListeners);
    }

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps binding to a single run per instance.
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            this.viewHelper.a(this);
        }
        // Binding happens before the base onFinishInflate so the poster field is already set
        // there.
        super.onFinishInflate();
    }

    @Override
    public void q(a finder) {
        // Stays null if the layout has no view with this id.
        this.poster = (SimpleDraweeView) finder.j(R.id.image);
    }
}
