/*
 * Implements HistoryDao on Room. The constructor prepares an INSERT OR REPLACE adapter and a
 * shared delete statement for THistoryMovies, and each write runs in its own transaction.
 * getAllTHistoryByType binds the type into a pooled query and copies each cursor row into a
 * THistoryMovies. It closes the cursor and releases the query in finally. Text fields go through
 * UserDao_Impl.bindText, so nulls are stored as SQL NULL.
 */
package ps.intro.MEGASTAROTT.model.daoModel;

import android.database.Cursor;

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

import ps.intro.MEGASTAROTT.model.THistoryMovies;

public final class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<THistoryMovies> __insertionAdapterOfTHistoryMovies;

    private final SharedSQLiteStatement __preparedStmtOfDeleteTHistoryByTypeAndItemId;

    public HistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTHistoryMovies = new EntityInsertionAdapter<THistoryMovies>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a unique key is dropped and the new one
                // is written. Inserting the same entry again therefore refreshes fields such as
                // iStartTime. Unlike the favorites insert there is no nullif here, so an iItemId
                // of 0 is stored as 0.
                return "INSERT OR REPLACE INTO `THistoryMovies` (`iItemId`,`sTitle`,`iStartTime`,`sImage`,`sUrl`,`iType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, THistoryMovies value) {
                stmt.bindLong(1, value.iItemId);
                UserDao_Impl.bindText(stmt, 2, value.sTitle);
                // iStartTime is bound as a long and read back with getLong, so values beyond int
                // range keep their full width.
                stmt.bindLong(3, value.iStartTime);
                UserDao_Impl.bindText(stmt, 4, value.sImage);
                UserDao_Impl.bindText(stmt, 5, value.sUrl);
                stmt.bindLong(6, value.iType);
            }
        };
        this.__preparedStmtOfDeleteTHistoryByTypeAndItemId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM THistoryMovies WHERE iType = ? AND iItemId = ?";
            }
        };
    }

    @Override
    public void insert(final THistoryMovies history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTHistoryMovies.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void DeleteTHistoryByTypeAndItemId(final int type, final int itemId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTHistoryByTypeAndItemId.acquire();
        // Both type and item id must match. A pair with no row deletes nothing and does not throw.
        _stmt.bindLong(1, type);
        _stmt.bindLong(2, itemId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction inside finally, so the statement is returned even if
            // the delete throws.
            __preparedStmtOfDeleteTHistoryByTypeAndItemId.release(_stmt);
        }
    }

    @Override
    public List<THistoryMovies> getAllTHistoryByType(final int type) {
        // One placeholder, filled with the type. The finally block below releases this pooled
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM THistoryMovies WHERE iType = ?", 1);
        _statement.bindLong(1, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the cursor's row count. No match gives an empty list, never null.
            final List<THistoryMovies> _result = new ArrayList<THistoryMovies>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final THistoryMovies _item = new THistoryMovies();
                // Columns are looked up by name on each row, and a missing column throws
                // IllegalArgumentException.
                _item.iItemId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "iItemId"));
                _item.sTitle = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sTitle"));
                _item.iStartTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "iStartTime"));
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
     * Returns no converters, because every field maps directly to an int, long or string column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
