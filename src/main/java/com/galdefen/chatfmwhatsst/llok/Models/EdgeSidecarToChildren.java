/*
 * Holds the list of Edge children, exposed read-only through getEdges.
 */
package com.galdefen.chatfmwhatsst.llok.Models;

import java.util.List;

public class EdgeSidecarToChildren {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
