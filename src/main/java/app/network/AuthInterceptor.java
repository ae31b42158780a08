package app.network;

import p.d0;
import p.f0;
import p.x;

import app.core.MainApplication;
import app.device.AppUtils;

public class AuthInterceptor implements x {
    @Override
    public f0 a(x.a chain) {

        d0.a builder = chain.request().i();

        builder.a("Cache-Control", AppUtils.isNetworkAvailable(MainApplication.appContext)
                ? "public, max-age=" + 0
                : "public, only-if-cached, max-stale=" + 60 * 24 * 60 * 60);

        builder.a("Accept", "application/json");
        builder.a("Content-Type", "application/x-www-form-urlencoded");

        d0 builder2 = builder.b();
        return chain.c(builder2);
    }

}
