package t;

import retrofit2.Response;

/** Shrunk name of retrofit2.Response (a final class, so held here): a is body. */
public class t_2<T> {
    public final Response<T> response;

    public t_2(Response<T> response) {
        this.response = response;
    }

    public T a() {
        return response.body();
    }
}
