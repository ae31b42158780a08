package ps.intro.MEGASTAROTT.helper.database;

import e.v.a0;
import e.v.i0;
import e.v.q0;
import e.v.s0;
import e.x.a.g_2;
import e.x.a.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ps.intro.MEGASTAROTT.model.daoModel.FavoriteDao;
import ps.intro.MEGASTAROTT.model.daoModel.FavoriteDao_Impl;
import ps.intro.MEGASTAROTT.model.daoModel.HistoryDao;
import ps.intro.MEGASTAROTT.model.daoModel.HistoryDao_Impl;
import ps.intro.MEGASTAROTT.model.daoModel.UserDao;
import ps.intro.MEGASTAROTT.model.daoModel.UserDao_Impl;

/**
 * Concrete database: declares the three tables, builds the open helper that creates, drops and
 * validates them, and hands out one DAO of each kind.
 */
public final class DatabaseHelper_Impl extends DatabaseHelper {
    public volatile UserDao userDao;

    public volatile FavoriteDao favoriteDao;

    public volatile HistoryDao historyDao;

    @Override
    public i0 e() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These table names must stay in step with the CREATE TABLE statements and the validation
        // below, or changes to a table go unnoticed.
        return new i0(this, shadowTablesMap, _viewTables, "TUser","TFavorite","THistoryMovies");
    }

    @Override
    public h_2 f(a0 configuration) {
        // Schema version 2. The first hash passed at the end of this constructor must equal the
        // one written into room_master_table, so any schema change must update both strings
        // together.
        final s0 _openCallback = new s0(configuration, new s0.a(2) {
            // Creates all tables of schema version 2
            @Override
            public void a(final g_2 _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
                // THistoryMovies uses iItemId itself as primary key, without AUTOINCREMENT, so it
                // holds at most one row per item; TFavorite instead gets its own autoincrement key
                // and may repeat iItemId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `THistoryMovies` (`iItemId` INTEGER NOT NULL, `sTitle` TEXT, `iStartTime` INTEGER NOT NULL, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL, PRIMARY KEY(`iItemId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the identity hash, which is compared on later opens against the
                // expected hash to detect a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '574300d9a39d265d49293d294da33839')");
            }

            // Drops all tables and notifies the registered callbacks
            @Override
            public void b(final g_2 _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TUser`");
                _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
                _db.execSQL("DROP TABLE IF EXISTS `THistoryMovies`");
                // The callback list f may be null when no callbacks were registered; its size is
                // read once before the loop.
                if (DatabaseHelper_Impl.this.f != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.f.size(); _i < _size; _i++) {
                        ((q0.b) DatabaseHelper_Impl.this.f.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void c(final g_2 _db) {
                if (DatabaseHelper_Impl.this.f != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.f.size(); _i < _size; _i++) {
                        ((q0.b) DatabaseHelper_Impl.this.f.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(final g_2 _db) {
                // The database is stored and passed to r before any callback's c runs, so
                // callbacks see a fully opened database.
                DatabaseHelper_Impl.this.a_4 = _db;
                DatabaseHelper_Impl.this.r(_db);
                if (DatabaseHelper_Impl.this.f != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.f.size(); _i < _size; _i++) {
                        ((q0.b) DatabaseHelper_Impl.this.f.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(final g_2 _db) {
            }

            @Override
            public void f(final g_2 _db) {
                e.v.z0.c.a(_db);
            }

            // Checks that the existing tables match the expected schema
            @Override
            public s0.b g(final g_2 _db) {
                // Capacity 8 matches the eight TUser columns. In each entry the boolean is the NOT
                // NULL flag and the next number the primary key position; only id has position 1.
                final HashMap<String, e.v.z0.f_2.a> _columnsTUser = new HashMap<String, e.v.z0.f_2.a>(8);
                _columnsTUser.put("id", new e.v.z0.f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsTUser.put("code", new e.v.z0.f_2.a("code", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationUsername", new e.v.z0.f_2.a("activationUsername", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationPassword", new e.v.z0.f_2.a("activationPassword", "TEXT", false, 0, null, 1));
                _columnsTUser.put("name", new e.v.z0.f_2.a("name", "TEXT", false, 0, null, 1));
                _columnsTUser.put("password", new e.v.z0.f_2.a("password", "TEXT", false, 0, null, 1));
                _columnsTUser.put("avatar", new e.v.z0.f_2.a("avatar", "TEXT", false, 0, null, 1));
                _columnsTUser.put("type", new e.v.z0.f_2.a("type", "INTEGER", true, 0, null, 1));
                final HashSet<e.v.z0.f_2.b> _foreignKeysTUser = new HashSet<e.v.z0.f_2.b>(0);
                final HashSet<e.v.z0.f_2.d_2> _indicesTUser = new HashSet<e.v.z0.f_2.d_2>(0);
                final e.v.z0.f_2 _infoTUser = new e.v.z0.f_2("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
                final e.v.z0.f_2 _existingTUser = e.v.z0.f_2.a(_db, "TUser");
                // The first table that differs ends validation with false and an Expected/Found
                // report; tables after it are not checked.
                if (!_infoTUser.equals(_existingTUser)) {
                    return new s0.b(false, "TUser(ps.intro.MEGASTAROTT.model.TUser).\n"
                            + " Expected:\n" + _infoTUser + "\n"
                            + " Found:\n" + _existingTUser);
                }
                final HashMap<String, e.v.z0.f_2.a> _columnsTFavorite = new HashMap<String, e.v.z0.f_2.a>(6);
                _columnsTFavorite.put("iPkiId", new e.v.z0.f_2.a("iPkiId", "INTEGER", true, 1, null, 1));
                _columnsTFavorite.put("iItemId", new e.v.z0.f_2.a("iItemId", "INTEGER", true, 0, null, 1));
                _columnsTFavorite.put("sTitle", new e.v.z0.f_2.a("sTitle", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sImage", new e.v.z0.f_2.a("sImage", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sUrl", new e.v.z0.f_2.a("sUrl", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("iType", new e.v.z0.f_2.a("iType", "INTEGER", true, 0, null, 1));
                final HashSet<e.v.z0.f_2.b> _foreignKeysTFavorite = new HashSet<e.v.z0.f_2.b>(0);
                final HashSet<e.v.z0.f_2.d_2> _indicesTFavorite = new HashSet<e.v.z0.f_2.d_2>(0);
                final e.v.z0.f_2 _infoTFavorite = new e.v.z0.f_2("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
                final e.v.z0.f_2 _existingTFavorite = e.v.z0.f_2.a(_db, "TFavorite");
                if (!_infoTFavorite.equals(_existingTFavorite)) {
                    return new s0.b(false, "TFavorite(ps.intro.MEGASTAROTT.model.TFavorite).\n"
                            + " Expected:\n" + _infoTFavorite + "\n"
                            + " Found:\n" + _existingTFavorite);
                }
                final HashMap<String, e.v.z0.f_2.a> _columnsTHistoryMovies = new HashMap<String, e.v.z0.f_2.a>(6);
                // iItemId is primary key position 1 here, matching PRIMARY KEY(`iItemId`) in the
                // CREATE statement.
                _columnsTHistoryMovies.put("iItemId", new e.v.z0.f_2.a("iItemId", "INTEGER", true, 1, null, 1));
                _columnsTHistoryMovies.put("sTitle", new e.v.z0.f_2.a("sTitle", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("iStartTime", new e.v.z0.f_2.a("iStartTime", "INTEGER", true, 0, null, 1));
                _columnsTHistoryMovies.put("sImage", new e.v.z0.f_2.a("sImage", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("sUrl", new e.v.z0.f_2.a("sUrl", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("iType", new e.v.z0.f_2.a("iType", "INTEGER", true, 0, null, 1));
                final HashSet<e.v.z0.f_2.b> _foreignKeysTHistoryMovies = new HashSet<e.v.z0.f_2.b>(0);
                final HashSet<e.v.z0.f_2.d_2> _indicesTHistoryMovies = new HashSet<e.v.z0.f_2.d_2>(0);
                final e.v.z0.f_2 _infoTHistoryMovies = new e.v.z0.f_2("THistoryMovies", _columnsTHistoryMovies, _foreignKeysTHistoryMovies, _indicesTHistoryMovies);
                final e.v.z0.f_2 _existingTHistoryMovies = e.v.z0.f_2.a(_db, "THistoryMovies");
                if (!_infoTHistoryMovies.equals(_existingTHistoryMovies)) {
                    return new s0.b(false, "THistoryMovies(ps.intro.MEGASTAROTT.model.THistoryMovies).\n"
                            + " Expected:\n" + _infoTHistoryMovies + "\n"
                            + " Found:\n" + _existingTHistoryMovies);
                }
                // Reached only when all three tables match exactly.
                return new s0.b(true, null);
            }
        }, "574300d9a39d265d49293d294da33839", "30527039f8e0ae5acd58fce866a8115b");
        final h_2.b.a _builder = h_2.b.a(configuration.b);
        _builder.c(configuration.c);
        _builder.b(_openCallback);
        final h_2.b _config = _builder.a();
        final h_2 _helper = configuration.a.a(_config);
        return _helper;
    }

    @Override
    public List<e.v.y0.b> h(
            final Map<Class<? extends e.v.y0.a>, e.v.y0.a> autoMigrationSpecs) {
        // No automatic migrations are declared, which agrees with the empty spec set returned by
        // l().
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends e.v.y0.a>> l() {
        final HashSet<Class<? extends e.v.y0.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends e.v.y0.a>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> m() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is mapped to the converters its implementation reports needing.
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FavoriteDao getFavoriteDao() {
        // Double-checked locking: the volatile field makes a DAO published by one thread visible
        // to others, and the second null check inside the lock keeps it to one DAO per database
        // instance.
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new FavoriteDao_Impl(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    public HistoryDao getHistoryDao() {
        // Same double-checked pattern as getFavoriteDao.
        if (historyDao != null) {
            return historyDao;
        } else {
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new HistoryDao_Impl(this);
                }
                return historyDao;
            }
        }
    }

    @Override
    public UserDao getUserDao() {
        // Same double-checked pattern as getFavoriteDao.
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new UserDao_Impl(this);
                }
                return userDao;
            }
        }
    }
}
