/*
 * Holds a season's number, name and episode list. Selected is the only field with a setter, so it
 * is the only value that can change after the object is filled.
 */
package ps.intro.MEGASTAROTT.model;

import java.util.List;

/** A season and its episodes. */
public class SeasonsItem {
    private int seasonNum;
    private String season_name;
    private List<EpisodesItem> episodes;
    private boolean selected;

    public int getSeasonNum() {
        return seasonNum;
    }

    public String getSeason_name() {
        return season_name;
    }

    public List<EpisodesItem> getEpisodes() {
        return episodes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
