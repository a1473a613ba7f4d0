/*
 * Stateless, serializable record with one shared INSTANCE; the private constructor blocks
 * construction from other classes.
 */
package com.mirovel.android.core.configuration.model;

import java.io.Serializable;

import app.collect.model.Record;

public final class EmptyMarker implements Record, Serializable {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    private EmptyMarker() {}
}
