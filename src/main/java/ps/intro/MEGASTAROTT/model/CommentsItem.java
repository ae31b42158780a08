/*
 * Holds one comment's author name, text, posting time and rating. It has only getters, so its
 * values can't be changed through the class.
 */
package ps.intro.MEGASTAROTT.model;

import java.util.Date;

/** A comment on a movie or series. */
public class CommentsItem {
    private String name;
    private String comment;
    private Date dtime;
    private float rating;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public Date getDtime() {
        return dtime;
    }

    public float getRating() {
        return rating;
    }
}
