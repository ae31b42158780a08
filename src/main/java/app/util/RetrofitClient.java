package app.util;

import java.util.concurrent.TimeUnit;

import p.a0;
import p.d0;
import p.f0;
import p.x;

import t.u;

import app.core.MainApplication;
import app.device.AppUtils;
import app.network.AuthInterceptor;

/**
 * class used to generate api to connect to remote server.
 *
 */
public class RetrofitClient {
    public static u retrofitInstance;

    /**
     * @return Retrofit object that generates api from {@link app.network.api.ApiService} class
     */
    public static u getRetrofit() {
        a0.a builder = new a0().y();
        int TIMEOUT_SECONDS = 60;
        builder.e(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.I(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.J(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        int cacheSize = 10 * 1024 * 1024;
        builder.d(new p.d_2(MainApplication.appContext.getCacheDir(), cacheSize));
        builder.H().add(new x() {
            @Override
            public f0 a(x.a chain) {
                return new AuthInterceptor().a(chain);
            }
        });
        x onlineInterceptor = new x() {
            @Override
            public f0 a(x.a chain) {
                p.e_2.a cacheBuilder = new p.e_2.a();
                cacheBuilder.c(0, TimeUnit.SECONDS);
                cacheBuilder.d(60, TimeUnit.DAYS);
                p.e_2 cacheControl = cacheBuilder.a();
                d0 request = chain.request();
                if (AppUtils.isNetworkAvailable(MainApplication.appContext)) {
                    d0.a builder = request.i();
                    builder.c(cacheControl);
                    request = builder.b();
                }
                f0 originalResponse = chain.c(request);
                boolean connected = AppUtils.isNetworkAvailable(MainApplication.appContext);
                f0.a builder2 = originalResponse.O();
                if (connected) {
                    int maxAge = 0;
                    builder2.j("Cache-Control", "public, max-age="+maxAge);
                } else {
                    int maxStale = 60 * 24 * 60 * 60;
                    builder2.j("Cache-Control", "public, only-if-cached, max-stale="+maxStale);
                }
                return builder2.c();
            }
        };
        p.k0.a logging = new p.k0.a();
        logging.d(p.k0.a.a_2.BASIC);
        builder.a(logging);
        builder.b(onlineInterceptor);
        a0 client = builder.c();
        if (retrofitInstance == null) {
            u.b b = new u.b();
            b.b("http://service.example/api/api/v1/");
            b.f(client);
            b.a(new StringConverterFactory());
            retrofitInstance = b.d();
        }
        return retrofitInstance;
    }

}
