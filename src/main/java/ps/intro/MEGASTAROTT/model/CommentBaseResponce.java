package ps.intro.MEGASTAROTT.model;

import java.util.List;

/** The answer to comment_get (the comments) and comment_add (status 100 when saved, and a message). */
public class CommentBaseResponce {
    /**
     * An absent status reads as 0, which is not the saved code 100.
     */
    private int status;
    private String message;
    private List<CommentsItem> comments;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CommentsItem> getComments() {
        return comments;
    }
}
