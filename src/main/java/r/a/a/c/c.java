package r.a.a.c;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Shrunk name of org.androidannotations.api.view.OnViewChangedNotifier: static c is replaceNotifier,
 * static b is registerOnViewChangedListener, a is notifyViewChanged.
 */
public class c extends OnViewChangedNotifier {
    public static c c(c notifier) {
        return (c) replaceNotifier(notifier);
    }

    public static void b(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }

    public void a(HasViews hasViews) {
        notifyViewChanged(hasViews);
    }
}
