package com.galdefen.chatfmwhatsst.llok.SocialApi;

import com.galdefen.chatfmwhatsst.llok.Models.Graphql;

/**
 * A post's "?__a=1" JSON, as InstaFragment walks it.
 */
public class ResponseModel {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }
}
