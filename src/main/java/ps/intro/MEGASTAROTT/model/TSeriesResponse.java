package ps.intro.MEGASTAROTT.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A series' details: its info and its seasons. */
public class TSeriesResponse {
    /**
     * The key "info" is mapped explicitly; the getter is named getTSeriesInfo, not after the
     * field.
     */
    @JsonProperty("info")
    private TSeriesInfo info;
    private List<SeasonsItem> seasons;

    public TSeriesInfo getTSeriesInfo() {
        return info;
    }

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }
}
