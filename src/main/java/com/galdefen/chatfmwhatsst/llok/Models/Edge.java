/*
 * Wraps one ShortcodeMedia node, exposed read-only through getNode.
 */
package com.galdefen.chatfmwhatsst.llok.Models;

public class Edge {
    private ShortcodeMedia node;

    public ShortcodeMedia getNode() {
        return node;
    }
}
