/*
 * Room data access for TFavorite rows: adding, removing, and reading them by type and item id.
 */
package ps.intro.MEGASTAROTT.model.daoModel;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import ps.intro.MEGASTAROTT.model.TFavorite;

@Dao
public interface FavoriteDao {
    @Insert
    void insert(TFavorite favorite);

    @Delete
    void delete(TFavorite favorite);

    @Query("SELECT * FROM TFavorite WHERE iType = ?")
    List<TFavorite> getAllFavoriteByType(int type);

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM TFavorite WHERE iType = ? AND iItemId = ? LIMIT 1")
    TFavorite getFavoriteByTypeAndItemId(int type, int itemId);

    @Query("DELETE FROM TFavorite WHERE iType = ? AND iItemId = ?")
    void DeleteFavoriteByTypeAndItemId(int type, int itemId);

    /**
     * Clears every type at once, locked categories and channels included.
     */
    @Query("DELETE FROM TFavorite")
    void DeleteAllFavorite();
}
