/*
 * Implements FavoriteDao on Room for the TFavorite table. The constructor builds an insert
 * adapter, a delete-by-key adapter and two shared delete statements, and each write method runs
 * its statement inside its own transaction. Both reads bind their arguments into a pooled
 * RoomSQLiteQuery and pass it to the private query helper, which turns each cursor row into a
 * TFavorite. Text columns are bound through UserDao_Impl.bindText, so a null field becomes SQL
 * NULL. Each method that touches the database first asserts that it is not called from inside a
 * suspending transaction.
 */
package ps.intro.MEGASTAROTT.model.daoModel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ps.intro.MEGASTAROTT.model.TFavorite;

public final class FavoriteDao_Impl implements FavoriteDao {
    /**
     * Database that every adapter and statement below is bound to; it also supplies the
     * transaction calls.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TFavorite> __insertionAdapterOfTFavorite;

    private final EntityDeletionOrUpdateAdapter<TFavorite> __deletionAdapterOfTFavorite;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteByTypeAndItemId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavorite;

    public FavoriteDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTFavorite = new EntityInsertionAdapter<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an iPkiId of 0 into NULL so the database can assign the key.
                // Any other value is inserted as given, and under OR ABORT a clash on a constraint
                // aborts the statement with an exception.
                return "INSERT OR ABORT INTO `TFavorite` (`iPkiId`,`iItemId`,`sTitle`,`sImage`,`sUrl`,`iType`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TFavorite value) {
                stmt.bindLong(1, value.iPkiId);
                stmt.bindLong(2, value.iItemId);
                UserDao_Impl.bindText(stmt, 3, value.sTitle);
                UserDao_Impl.bindText(stmt, 4, value.sImage);
                UserDao_Impl.bindText(stmt, 5, value.sUrl);
                stmt.bindLong(6, value.iType);
            }
        };
        this.__deletionAdapterOfTFavorite = new EntityDeletionOrUpdateAdapter<TFavorite>(__db) {
            @Override
            public String createQuery() {
                // Only the key of the passed TFavorite decides which row goes. The other fields
                // are ignored, so the object must carry the iPkiId of a stored row.
                return "DELETE FROM `TFavorite` WHERE `iPkiId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TFavorite value) {
                stmt.bindLong(1, value.iPkiId);
            }
        };
        // A SharedSQLiteStatement reuses one compiled statement between acquire and release, so
        // each caller below releases it in finally.
        this.__preparedStmtOfDeleteFavoriteByTypeAndItemId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TFavorite WHERE iType = ? AND iItemId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TFavorite";
            }
        };
    }

    @Override
    public void insert(final TFavorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTFavorite.insert(favorite);
            // This line is reached only if insert returned. An aborted insert is therefore rolled
            // back by endTransaction, and its exception propagates to the caller.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final TFavorite favorite) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting a key that has no row affects zero rows and does not throw.
            __deletionAdapterOfTFavorite.handle(favorite);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void DeleteFavoriteByTypeAndItemId(final int type, final int itemId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteByTypeAndItemId.acquire();
        // Arguments are bound before the transaction starts. A row goes only when both type and
        // item id match, so the same item id under another type stays.
        _stmt.bindLong(1, type);
        _stmt.bindLong(2, itemId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release follows endTransaction inside finally, so the shared statement is returned
            // even when the delete throws.
            __preparedStmtOfDeleteFavoriteByTypeAndItemId.release(_stmt);
        }
    }

    @Override
    public void DeleteAllFavorite() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavorite.acquire();
        __db.beginTransaction();
        try {
            // Removes every favorite of every type. On an empty table it changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllFavorite.release(_stmt);
        }
    }

    @Override
    public List<TFavorite> getAllFavoriteByType(final int type) {
        // The second argument is the number of placeholders. The pooled query is released by the
        // query helper.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TFavorite WHERE iType = ?", 1);
        _statement.bindLong(1, type);
        return query(_statement);
    }

    @Override
    public TFavorite getFavoriteByTypeAndItemId(final int type, final int itemId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TFavorite WHERE iType = ? AND iItemId = ? LIMIT 1", 2);
        _statement.bindLong(1, type);
        _statement.bindLong(2, itemId);
        final List<TFavorite> _result = query(_statement);
        // LIMIT 1 keeps the list at one row or none. A missing favorite returns null, so callers
        // must check for it.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * Shared by both reads. The finally block closes the cursor and releases the pooled query even
     * when a column lookup throws.
     */
    private List<TFavorite> query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the row count. No match gives an empty list, not null.
            final List<TFavorite> _result = new ArrayList<TFavorite>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TFavorite _item = new TFavorite();
                // Column indexes are found by name, so the column order of SELECT * does not
                // matter. A missing column throws IllegalArgumentException.
                _item.iPkiId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "iPkiId"));
                _item.iItemId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId"));
                _item.sTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle"));
                _item.sImage = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sImage"));
                _item.sUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sUrl"));
                _item.iType = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "iType"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns no converters, because every TFavorite field maps to a plain int or string column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
