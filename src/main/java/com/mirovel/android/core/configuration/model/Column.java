package com.mirovel.android.core.configuration.model;

import app.collect.model.Indexed;

/**
 * One column of a symbol list; its id is the field code the feed is asked for.
 */
public class Column implements Indexed {
    private final String id;

    private Column(String id) {
        this.id = id;
    }

    public static Column create(String id) {
        return new Column(id);
    }

    public String getId() {
        return id;
    }

    @Override
    public String getIndex() {
        return id;
    }
}
