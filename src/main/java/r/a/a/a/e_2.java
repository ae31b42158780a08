package r.a.a.a;

import android.content.Context;

import org.androidannotations.api.builder.PostActivityStarter;

/** Shrunk name of org.androidannotations.api.builder.PostActivityStarter (a final class, so held here). */
public final class e_2 {
    public final PostActivityStarter starter;

    public e_2(Context context) {
        starter = new PostActivityStarter(context);
    }
}
