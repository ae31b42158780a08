/*
 * Room access contract for saved login profiles in TUser: add one, read them all, or clear the
 * table.
 */
package ps.intro.MEGASTAROTT.model.daoModel;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import ps.intro.MEGASTAROTT.model.TUser;

@Dao
public interface UserDao {
    @Insert
    void insert(TUser user);

    @Query("SELECT * FROM TUser")
    List<TUser> getAllUser();

    @Query("DELETE FROM TUser")
    void DeleteAllUser();
}
