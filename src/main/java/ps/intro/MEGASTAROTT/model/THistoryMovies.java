/*
 * One Room row per watched item, holding its title, image, link and type beside the saved
 * position.
 */
package ps.intro.MEGASTAROTT.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A watched item (iType -10 movie, -20 series) with the position it was left at. */
@Entity
public class THistoryMovies {
    /**
     * The item id alone is the key, with no generation, so one id has at most one row, whatever
     * iType it carries.
     */
    @PrimaryKey
    public int iItemId;
    public String sTitle;
    public long iStartTime;
    public String sImage;
    public String sUrl;
    public int iType;

    public THistoryMovies() {
    }

    public THistoryMovies(int iItemId, String sTitle, long iStartTime, String sImage, String sUrl, int iType) {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.iStartTime = iStartTime;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    public int getiItemId() {
        return iItemId;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsUrl() {
        return sUrl;
    }
}
