package t;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Shrunk name of retrofit2.Retrofit (a final class, so held here): b is create; u.b is its Builder. */
public class u {
    public final Retrofit retrofit;

    public u(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    /** Retrofit.Builder: b is baseUrl, f is client, a is addConverterFactory, d is build. */
    public static class b {
        public final Retrofit.Builder builder = new Retrofit.Builder().addCallAdapterFactory(d_2.FACTORY);

        public b b(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public b f(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public b a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public u d() {
            return new u(builder.build());
        }
    }
}
