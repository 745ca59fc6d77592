package com.galdefen.chatfmwhatsst.llok.Models;

import java.util.List;

/**
 * A post's media, and also each child node of a multi-item post; edge_sidecar_to_children is set
 * only on a multi-item post.
 */
public class ShortcodeMedia {
    private boolean is_video;
    private String video_url;
    private List<DisplayResource> display_resources;
    private EdgeSidecarToChildren edge_sidecar_to_children;

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<DisplayResource> getDisplay_resources() {
        return display_resources;
    }

    public EdgeSidecarToChildren getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }
}
