package ps.intro.MEGASTAROTT.app;

import app.core.AppPreferences;
import app.core.MainApplication;

/**
 * The manifest's application: creates the preferences before MainApplication.onCreate needs them and
 * keeps the running instance for the generated screens.
 */
public final class MainApplication_ extends MainApplication {
    public static MainApplication INSTANCE_;

    public static MainApplication getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        // The instance and prefs are set before super.onCreate, because MainApplication.onCreate
        // reads prefs.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    public final void init_() {
        prefs = new AppPreferences(this);
    }
}
