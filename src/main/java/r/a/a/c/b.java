package r.a.a.c;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/** Shrunk name of org.androidannotations.api.view.OnViewChangedListener: q is onViewChanged. */
public interface b extends OnViewChangedListener {
    void q(a hasViews);

    @Override
    default void onViewChanged(HasViews hasViews) {
        q((a) hasViews);
    }
}
