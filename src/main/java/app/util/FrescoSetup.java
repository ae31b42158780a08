package app.util;

import android.content.Context;

import g.d.j.e.i_2;

import java.util.HashSet;
import java.util.Set;

public class FrescoSetup {

    /**
     * Initialize fresco
     *
     * @param context Application context
     */
    public static void initialize(Context context) {
        Set<g.d.j.l.e_2> requestListeners = new HashSet<>();
        requestListeners.add(new g.d.j.l.f_2());
        i_2.b builder = i_2.K(context);
        builder.J(true);
        builder.K(requestListeners);
        g.d.g.b.a.c.a(context, builder.I());
    }

}
