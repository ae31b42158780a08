package r.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Shrunk name of org.androidannotations.api.builder.ActivityIntentBuilder: a..d are extra(String, int /
 * Serializable / String / boolean), e is flags, f is start, g is startForResult; the fields a_4, b and c
 * are context, intent and lastOptions.
 */
public abstract class a<I extends a<I>> extends ActivityIntentBuilder<I> implements d_2<I> {
    protected final Context a_4;
    protected final Intent b;
    protected Bundle c;

    public a(Context context, Class<?> clazz) {
        super(context, clazz);
        a_4 = context;
        b = intent;
    }

    public I a(String name, int value) {
        return extra(name, value);
    }

    public I b(String name, Serializable value) {
        return extra(name, value);
    }

    public I c(String name, String value) {
        return extra(name, value);
    }

    public I d(String name, boolean value) {
        return extra(name, value);
    }

    @Override
    public I e(int flags) {
        return flags(flags);
    }

    public PostActivityStarter f() {
        return start();
    }

    public abstract e_2 g(int requestCode);

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        c = lastOptions;
        return g(requestCode).starter;
    }
}
