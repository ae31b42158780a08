/*
 * Implements UserDao on Room for the TUser table. Inserts run under INSERT OR ABORT in a
 * transaction, DeleteAllUser runs a shared DELETE in a transaction, and getAllUser copies every
 * row into a TUser. The class also holds bindText, the null-aware string binder that the favorites
 * and history implementations call for their text columns.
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

import ps.intro.MEGASTAROTT.model.TUser;

public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TUser> __insertionAdapterOfTUser;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTUser = new EntityInsertionAdapter<TUser>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the database assigns the key. Any
                // other id is inserted as given and aborts with an exception if it clashes.
                return "INSERT OR ABORT INTO `TUser` (`id`,`code`,`activationUsername`,`activationPassword`,`name`,`password`,`avatar`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TUser value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.code);
                bindText(stmt, 3, value.activationUsername);
                bindText(stmt, 4, value.activationPassword);
                bindText(stmt, 5, value.name);
                bindText(stmt, 6, value.password);
                bindText(stmt, 7, value.avatar);
                stmt.bindLong(8, value.type);
            }
        };
        this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM TUser";
            }
        };
    }

    /**
     * bindString does not accept null, so a null field is bound as SQL NULL instead. For example,
     * a TUser whose avatar is null stores NULL in column 7. The method is package-private and
     * static so FavoriteDao_Impl and HistoryDao_Impl can share it.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(final TUser user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTUser.insert(user);
            // Reached only if the insert did not abort. Otherwise endTransaction rolls back and
            // the exception reaches the caller.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void DeleteAllUser() {
        __db.assertNotSuspendingTransaction();
        // Clears every saved profile. The shared statement is released in finally after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllUser.release(_stmt);
        }
    }

    @Override
    public List<TUser> getAllUser() {
        final String _sql = "SELECT * FROM TUser";
        // No placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Presized to the row count. An empty table returns an empty list, which LoginActivity
            // checks to decide whether to offer a saved profile.
            final List<TUser> _result = new ArrayList<TUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TUser _item = new TUser();
                // Columns are found by name, so the column order of SELECT * does not matter. A
                // missing column throws IllegalArgumentException.
                _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _item.code = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code"));
                _item.activationUsername = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "activationUsername"));
                _item.activationPassword = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "activationPassword"));
                _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
                _item.password = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "password"));
                _item.avatar = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar"));
                _item.type = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns no converters, because every TUser field is an int or string column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
