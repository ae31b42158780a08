package r.a.a.a;

/** Shrunk name of org.androidannotations.api.builder.IntentBuilder, as callers hold a builder: e is flags. */
public interface d_2<I> {
    I e(int flags);
}
