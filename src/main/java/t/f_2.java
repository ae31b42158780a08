package t;

/** Shrunk name of retrofit2.Callback: a is onFailure, b is onResponse. */
public interface f_2<T> {
    void a(d_2<T> call, Throwable t);

    void b(d_2<T> call, t_2<T> response);
}
