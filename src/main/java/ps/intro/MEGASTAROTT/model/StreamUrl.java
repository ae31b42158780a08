package ps.intro.MEGASTAROTT.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The stream links of an item by quality. */
public class StreamUrl implements Serializable {
    /**
     * The JSON keys begin with digits, which Java names cannot, so each field is mapped to its key
     * explicitly.
     */
    @JsonProperty("480p")
    public String p480;
    @JsonProperty("720p")
    public String p720;
    @JsonProperty("1080p")
    public String p1080;
    @JsonProperty("4k")
    public String p4k;
}
