/*
 * Holds the data for a movie's details screen: title, poster, plot, cast with a cast image list,
 * duration, genre, age rating, score, release date, trailer and stream links. Only getters exist,
 * so the values are fixed once filled.
 */
package ps.intro.MEGASTAROTT.model;

import java.util.List;

import app.device.AppUtils;

/** A movie's details; stream may hold {user} and {pass}, which getStream fills in. */
public class TMoviesDetails {
    /**
     * Boxed, so id can be null, and unboxing getId into an int then throws NullPointerException.
     */
    private Integer id;
    private String title;
    private String icon;
    private String plot;
    private String cast;
    private List<String> cast_images;
    private String duration;
    private String genre;
    private String mpaa;
    private float rating;
    private String releaseDate;
    private String trailer;
    private String stream;
    private StreamUrl streamUrl;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public List<String> getCast_images() {
        return cast_images;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getMPAA() {
        return mpaa;
    }

    public float getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getTrailer() {
        return trailer;
    }

    /** The playable address: the stream with the account's user and pass filled in. */
    public String getStream() {
        return AppUtils.buildStreamUrl(stream);
    }

    /**
     * These quality links are returned as stored. Unlike getStream, they are not passed through
     * AppUtils.buildStreamUrl here.
     */
    public StreamUrl getStreamUrl() {
        return streamUrl;
    }
}
