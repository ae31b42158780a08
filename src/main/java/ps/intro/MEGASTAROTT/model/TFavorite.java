/*
 * One Room row per stored mark, holding the item's id, title, image, link and type.
 */
package ps.intro.MEGASTAROTT.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A stored mark on an item; iType tells which: 1 channel favorite, 2 movie, 3 series, 7 locked category, 8 locked channel. */
@Entity
public class TFavorite {
    /**
     * The constructor leaves this at 0, which Room treats as unset and replaces with a new key on
     * insert, so the same item can be stored twice. FavoriteDao.delete matches on this key.
     */
    @PrimaryKey(autoGenerate = true)
    public int iPkiId;
    public int iItemId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    public TFavorite() {
    }

    public TFavorite(int iItemId, String sTitle, String sImage, String sUrl, int iType) {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    public int getiItemId() {
        return iItemId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsUrl() {
        return sUrl;
    }

    public int getiType() {
        return iType;
    }
}
