package ps.intro.MEGASTAROTT.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import ps.intro.MEGASTAROTT.R;

import r.a.a.c.a;
import r.a.a.c.b;
import r.a.a.c.c;
import app.comments.ui.CommentItemView;

/**
 * Subclass that binds the comment row's text and rating views after inflation.
 */
public final class RowCommentList_ extends CommentItemView implements a, b {
    public boolean viewsInjected = false;
    public final c viewHelper = new c();

    public RowCommentList_(Context context, AttributeSet attributeSet) {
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
        // The flag makes binding happen only once, even if inflation finishes again.
        if (!this.viewsInjected) {
            this.viewsInjected = true;
            this.viewHelper.a(this);
        }
        // Fields are set before the base onFinishInflate runs.
        super.onFinishInflate();
    }

    @Override
    public void q(a finder) {
        // Any id missing from the layout leaves its field null.
        this.nameView = (TextView) finder.j(R.id.txt_name);
        this.dateView = (TextView) finder.j(R.id.txt_date);
        this.commentView = (TextView) finder.j(R.id.txt_comment);
        this.ratingBar = (AppCompatRatingBar) finder.j(R.id.rating_bar);
    }
}
