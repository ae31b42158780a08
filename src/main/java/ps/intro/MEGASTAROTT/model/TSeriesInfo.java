/*
 * Holds a series' title, poster, plot, cast text with a cast image list, genre, rating, release
 * date and trailer. Unlike TMoviesDetails it has no duration, age rating or stream fields, and its
 * id is a plain int that defaults to 0 rather than null.
 */
package ps.intro.MEGASTAROTT.model;

import java.util.List;

/** The info part of a series' details. */
public class TSeriesInfo {
    private int id;
    private String title;
    private String icon;
    private String plot;
    private String cast;
    private List<String> cast_images;
    private String genre;
    private float rating;
    private String releaseDate;
    private String trailer;

    public int getId() {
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

    public String getGenre() {
        return genre;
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
}
