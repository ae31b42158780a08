/*
 * Holds a track's id, name, chosen flag and kind. Every field is set in the constructor and has no
 * setter, so a change of selection needs a new Track.
 */
package ps.intro.MEGASTAROTT.model;

/** An audio or subtitle track of the VLC player. */
public class Track {
    private int id;
    private String name;
    private boolean selected;
    private boolean subTitleTrack;

    public Track(int id, String name, boolean selected, boolean subTitleTrack) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.subTitleTrack = subTitleTrack;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSubTitleTrack() {
        return subTitleTrack;
    }
}
