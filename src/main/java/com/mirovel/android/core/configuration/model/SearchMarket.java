/*
 * Immutable id and name of one market the symbol search can filter by. It is built only through
 * create, because the constructor is private.
 */
package com.mirovel.android.core.configuration.model;

/**
 * A market the symbol search can filter by ({id, name} of the symbol list's "m").
 */
public class SearchMarket {
    private final String id;
    private final String name;

    private SearchMarket(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static SearchMarket create(String id, String name) {
        return new SearchMarket(id, name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
