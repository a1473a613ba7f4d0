/*
 * Provides one shared, serializable Record with no members through INSTANCE.
 */
package app.technical.analysis;

import app.collect.model.Record;

import java.io.Serializable;

public final class EmptyRecord implements Record, Serializable {
    public static final EmptyRecord INSTANCE = new EmptyRecord();

    private EmptyRecord() {
    }
}
