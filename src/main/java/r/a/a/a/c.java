package r.a.a.a;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

/** Shrunk name of org.androidannotations.api.builder.FragmentBuilder: the field a is args. */
public abstract class c<I extends c<I, F>, F> extends FragmentBuilder<I, F> {
    protected final Bundle a = args;
}
