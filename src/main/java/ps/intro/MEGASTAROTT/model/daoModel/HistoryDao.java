/*
 * Room access contract for history rows in THistoryMovies, grouped by iType. An insert that
 * clashes on a key replaces the stored row instead of failing, and a delete must match both type
 * and item id.
 */
package ps.intro.MEGASTAROTT.model.daoModel;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ps.intro.MEGASTAROTT.model.THistoryMovies;

@Dao
public interface HistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(THistoryMovies history);

    @Query("SELECT * FROM THistoryMovies WHERE iType = ?")
    List<THistoryMovies> getAllTHistoryByType(int type);

    @Query("DELETE FROM THistoryMovies WHERE iType = ? AND iItemId = ?")
    void DeleteTHistoryByTypeAndItemId(int type, int itemId);
}
