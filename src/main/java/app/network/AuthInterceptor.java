/*
 * Adds cache and content headers to each outgoing request before passing it down the OkHttp chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.core.MainApplication;
import app.device.AppUtils;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain.request().newBuilder();

        // Online requests ask for a fresh response (max-age 0). Offline requests accept a cached
        // copy up to 60*24*60*60 = 5,184,000 seconds old, which is 60 days.
        builder.addHeader("Cache-Control", AppUtils.isNetworkAvailable(MainApplication.appContext)
                ? "public, max-age=" + 0
                : "public, only-if-cached, max-stale=" + 60 * 24 * 60 * 60);

        builder.addHeader("Accept", "application/json");
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");

        return chain.proceed(builder.build());
    }

}
