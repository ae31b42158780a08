package ps.intro.MEGASTAROTT.model;

import app.device.AppUtils;

/** A live channel; its stream URL may hold {user} and {pass}, which getStream fills in. */
public class TChannel {
    private int id;
    private int categoryId;
    private int viewOrder;
    private String streamDisplayName;
    private String streamIcon;
    private String streamUrl;
    private boolean selected;

    public TChannel() {
    }

    /**
     * Leaves viewOrder at 0 and selected false.
     */
    public TChannel(int categoryId, String streamIcon, int id, String streamDisplayName, String streamUrl) {
        this.categoryId = categoryId;
        this.streamIcon = streamIcon;
        this.id = id;
        this.streamDisplayName = streamDisplayName;
        this.streamUrl = streamUrl;
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    /**
     * Returns the raw template, still holding {user} and {pass}. Use getStream for playback.
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    /** The playable address: the stream URL with the account's user and pass filled in. */
    public String getStream() {
        // Built afresh on each call from streamUrl; the result is never stored in this object.
        return AppUtils.buildStreamUrl(streamUrl);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
