/*
 * Holds an episode's number, name, single stream link and links by quality. The streams field is
 * serialized with the episode, so StreamUrl must stay Serializable too.
 */
package ps.intro.MEGASTAROTT.model;

import java.io.Serializable;

/** An episode; it travels to the player in an intent. */
public class EpisodesItem implements Serializable {
    private int episodeNum;
    private String episodeName;
    private String streamUrl;
    private StreamUrl streams;

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public StreamUrl getStreams() {
        return streams;
    }
}
