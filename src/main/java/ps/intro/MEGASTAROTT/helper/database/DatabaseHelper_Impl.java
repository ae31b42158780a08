/*
 * Supplies the concrete Room database behind DatabaseHelper: it creates, drops and validates the
 * TUser, TFavorite and THistoryMovies tables, builds the SQLite open helper that drives those
 * steps, and hands out one DAO of each kind per database instance. Room calls createOpenHelper and
 * createInvalidationTracker while building the database. The delegate's callbacks then run as the
 * file is opened, created or migrated, and onValidateSchema checks the stored tables against the
 * expected columns. clearAllTables deletes every row of the three tables in one transaction, then
 * checkpoints and compacts the file.
 */
package ps.intro.MEGASTAROTT.helper.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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

public final class DatabaseHelper_Impl extends DatabaseHelper {
    /**
     * Volatile so that a DAO written inside a getter's synchronized block is seen fully built by
     * threads that read it without the lock; the same holds for the two fields below.
     */
    public volatile UserDao userDao;

    public volatile FavoriteDao favoriteDao;

    public volatile HistoryDao historyDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no shadow tables or views are declared, so the tracker
        // watches only the three named tables for changes.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, _viewTables, "TUser","TFavorite","THistoryMovies");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is the schema version. The two hash strings after the delegate let
        // RoomOpenHelper compare the identity stored in room_master_table with the expected ones
        // before it validates the tables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Creates all tables of schema version 2
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `activationUsername` TEXT, `activationPassword` TEXT, `name` TEXT, `password` TEXT, `avatar` TEXT, `type` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TFavorite` (`iPkiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iItemId` INTEGER NOT NULL, `sTitle` TEXT, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `THistoryMovies` (`iItemId` INTEGER NOT NULL, `sTitle` TEXT, `iStartTime` INTEGER NOT NULL, `sImage` TEXT, `sUrl` TEXT, `iType` INTEGER NOT NULL, PRIMARY KEY(`iItemId`))");
                // room_master_table keeps the identity hash under the fixed row id 42, and INSERT
                // OR REPLACE overwrites that single row rather than adding another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '574300d9a39d265d49293d294da33839')");
            }

            // Drops all tables and notifies the registered callbacks
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Each callback's onDestructiveMigration runs only after all three tables are
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `TUser`");
                _db.execSQL("DROP TABLE IF EXISTS `TFavorite`");
                _db.execSQL("DROP TABLE IF EXISTS `THistoryMovies`");
                // The callback list mCallbacks may be null when no callbacks were registered; its
                // size is read once before the loop.
                if (DatabaseHelper_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DatabaseHelper_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // Callbacks' onCreate runs in registration order, after a new database file has
                // had its tables created.
                if (DatabaseHelper_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DatabaseHelper_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The database is stored and passed to internalInitInvalidationTracker before any
                // callback's onOpen runs, so callbacks see a fully opened database.
                DatabaseHelper_Impl.this.mDatabase = _db;
                DatabaseHelper_Impl.this.internalInitInvalidationTracker(_db);
                if (DatabaseHelper_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = DatabaseHelper_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) DatabaseHelper_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Drops any FTS sync triggers before migration steps change the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks that the existing tables match the expected schema
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Each Column gives the name, SQL type, not-null flag, position in the primary key
                // and default value. For example, id has position 1, which makes it the whole key,
                // while the other columns have 0 and are outside it. The map is sized 8 for the
                // eight columns.
                final HashMap<String, TableInfo.Column> _columnsTUser = new HashMap<String, TableInfo.Column>(8);
                _columnsTUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTUser.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationUsername", new TableInfo.Column("activationUsername", "TEXT", false, 0, null, 1));
                _columnsTUser.put("activationPassword", new TableInfo.Column("activationPassword", "TEXT", false, 0, null, 1));
                _columnsTUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsTUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsTUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsTUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTUser = new TableInfo("TUser", _columnsTUser, _foreignKeysTUser, _indicesTUser);
                // TableInfo.read loads the table's live definition from SQLite, and equals
                // compares it with the expected columns, foreign keys and indices. Any difference
                // in type, nullability or key position fails validation, and checking stops at the
                // first table that fails.
                final TableInfo _existingTUser = TableInfo.read(_db, "TUser");
                if (!_infoTUser.equals(_existingTUser)) {
                    // The message names the table and its model class and prints both definitions,
                    // so a mismatch shows which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "TUser(ps.intro.MEGASTAROTT.model.TUser).\n"
                            + " Expected:\n" + _infoTUser + "\n"
                            + " Found:\n" + _existingTUser);
                }
                final HashMap<String, TableInfo.Column> _columnsTFavorite = new HashMap<String, TableInfo.Column>(6);
                // iPkiId is the autoincrement key and no index is declared, so nothing in this
                // schema makes iItemId unique, and one item can appear in several rows.
                _columnsTFavorite.put("iPkiId", new TableInfo.Column("iPkiId", "INTEGER", true, 1, null, 1));
                _columnsTFavorite.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 0, null, 1));
                _columnsTFavorite.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
                _columnsTFavorite.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTFavorite = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTFavorite = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTFavorite = new TableInfo("TFavorite", _columnsTFavorite, _foreignKeysTFavorite, _indicesTFavorite);
                final TableInfo _existingTFavorite = TableInfo.read(_db, "TFavorite");
                if (!_infoTFavorite.equals(_existingTFavorite)) {
                    return new RoomOpenHelper.ValidationResult(false, "TFavorite(ps.intro.MEGASTAROTT.model.TFavorite).\n"
                            + " Expected:\n" + _infoTFavorite + "\n"
                            + " Found:\n" + _existingTFavorite);
                }
                final HashMap<String, TableInfo.Column> _columnsTHistoryMovies = new HashMap<String, TableInfo.Column>(6);
                // Unlike TFavorite, THistoryMovies keys its rows on iItemId itself, so each item
                // has at most one history row.
                _columnsTHistoryMovies.put("iItemId", new TableInfo.Column("iItemId", "INTEGER", true, 1, null, 1));
                _columnsTHistoryMovies.put("sTitle", new TableInfo.Column("sTitle", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("iStartTime", new TableInfo.Column("iStartTime", "INTEGER", true, 0, null, 1));
                _columnsTHistoryMovies.put("sImage", new TableInfo.Column("sImage", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("sUrl", new TableInfo.Column("sUrl", "TEXT", false, 0, null, 1));
                _columnsTHistoryMovies.put("iType", new TableInfo.Column("iType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTHistoryMovies = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTHistoryMovies = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTHistoryMovies = new TableInfo("THistoryMovies", _columnsTHistoryMovies, _foreignKeysTHistoryMovies, _indicesTHistoryMovies);
                final TableInfo _existingTHistoryMovies = TableInfo.read(_db, "THistoryMovies");
                if (!_infoTHistoryMovies.equals(_existingTHistoryMovies)) {
                    return new RoomOpenHelper.ValidationResult(false, "THistoryMovies(ps.intro.MEGASTAROTT.model.THistoryMovies).\n"
                            + " Expected:\n" + _infoTHistoryMovies + "\n"
                            + " Found:\n" + _existingTHistoryMovies);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "574300d9a39d265d49293d294da33839", "30527039f8e0ae5acd58fce866a8115b");
        // The open helper gets the database name from the configuration and this delegate as its
        // callback, so the file's create, open and migrate events reach the methods above.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _config = _builder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread rejects main-thread calls unless the database allows main-thread
        // queries, which DatabaseHelper.getInstance sets.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction: if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls all of them
            // back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TUser`");
            _db.execSQL("DELETE FROM `TFavorite`");
            _db.execSQL("DELETE FROM `THistoryMovies`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves committed changes into the
            // main file. VACUUM runs only outside a transaction because SQLite refuses it inside
            // one. This cleanup also runs when a delete failed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, which agrees with the empty spec set returned by
        // getRequiredAutoMigrationSpecs().
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, so Room can
        // check that every required converter was supplied when the database was built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FavoriteDao getFavoriteDao() {
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second check inside the lock stops two threads that both saw null from building two
        // DAOs. For example, if threads A and B call at once, A builds the DAO while B waits, then
        // B finds it set and returns the same object.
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
        // Same double-checked pattern as getFavoriteDao, giving one HistoryDao per database
        // instance.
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
        // Same double-checked pattern as getFavoriteDao, giving one UserDao per database instance.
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
