package r.a.a.c;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/** Shrunk name of org.androidannotations.api.view.HasViews: j is internalFindViewById. */
public interface a extends HasViews {
    <T extends View> T j(int id);

    @Override
    default <T extends View> T internalFindViewById(int id) {
        return j(id);
    }
}
