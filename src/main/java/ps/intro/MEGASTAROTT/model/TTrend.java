/*
 * Holds a trend's id, title, icon, rating and type. The id is boxed and may be null.
 */
package ps.intro.MEGASTAROTT.model;

/** A trending movie or series; type tells which details screen it opens. */
public class TTrend {
    /**
     * Compare type against these with equals, since the value is a String.
     */
    public static final String TREND_TYPE_MOVIE = "movie";
    public static final String TREND_TYPE_SERIES = "series";

    private Integer id;
    private String title;
    private String icon;
    private float ratting;
    private String type;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public float getRatting() {
        return ratting;
    }

    public String getType() {
        return type;
    }
}
