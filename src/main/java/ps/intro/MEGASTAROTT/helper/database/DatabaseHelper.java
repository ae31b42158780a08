/*
 * Holds one lazily built Room database for the app and exposes its three DAOs, both through the
 * abstract getters and through daoMap, which maps each model class to the DAO for its table once
 * initDaoMap has run.
 */
package ps.intro.MEGASTAROTT.helper.database;

import app.core.MainApplication;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.HashMap;
import java.util.Map;

import ps.intro.MEGASTAROTT.model.TFavorite;
import ps.intro.MEGASTAROTT.model.THistoryMovies;
import ps.intro.MEGASTAROTT.model.TUser;
import ps.intro.MEGASTAROTT.model.daoModel.FavoriteDao;
import ps.intro.MEGASTAROTT.model.daoModel.HistoryDao;
import ps.intro.MEGASTAROTT.model.daoModel.UserDao;

public abstract class DatabaseHelper extends RoomDatabase {
    /**
     * Empty until initDaoMap runs, so looking up a DAO by model class before that returns null.
     */
    public Map<Class, Object> daoMap = new HashMap<>();
    public static volatile DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            // Builds the "IPTV.db" database once for the whole application
            RoomDatabase.Builder<DatabaseHelper> builder = Room.databaseBuilder(MainApplication.appContext, DatabaseHelper.class, "IPTV.db");
            // Lets queries run on the main thread; without it Room rejects main-thread database
            // access.
            builder.allowMainThreadQueries();
            instance = (DatabaseHelper) builder.build();
        }
        return instance;
    }

    public void initDaoMap() {
        daoMap.clear();
        daoMap.put(TUser.class, getUserDao());
        daoMap.put(TFavorite.class, getFavoriteDao());
        daoMap.put(THistoryMovies.class, getHistoryDao());
    }

    public abstract UserDao getUserDao();
    public abstract FavoriteDao getFavoriteDao();
    public abstract HistoryDao getHistoryDao();
}
