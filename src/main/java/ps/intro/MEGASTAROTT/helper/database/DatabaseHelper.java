package ps.intro.MEGASTAROTT.helper.database;

import app.core.MainApplication;
import e.v.p0;
import e.v.q0;

import java.util.HashMap;
import java.util.Map;

import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.model.daoModel.FavoriteDao;
import ps.intro.MEGASTAROTT.model.daoModel.HistoryDao;
import ps.intro.MEGASTAROTT.model.daoModel.UserDao;

public abstract class DatabaseHelper extends q0 {
    public Map<Class, Object> daoMap = new HashMap<>();
    public static volatile DatabaseHelper instance;

    /**
     * Synchronized with a null check, so only one instance is ever built and every later call
     * returns that same object.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            // Builds the "IPTV.db" database once for the whole application
            q0.a builder = p0.a(MainApplication.appContext, DatabaseHelper.class, "IPTV.db");
            builder.a();
            instance = (DatabaseHelper) builder.b();
        }
        return instance;
    }

    public void initDaoMap() {
        // Cleared first so a repeated call replaces the three entries, keyed by entity class,
        // instead of stacking stale DAOs.
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
        daoMap.put(THistoryMovies.class, getHistoryDao());
    }

    public abstract UserDao getUserDao();
    public abstract FavoriteDao getFavoriteDao();
    public abstract HistoryDao getHistoryDao();
}
