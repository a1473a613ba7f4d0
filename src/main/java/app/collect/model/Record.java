/*
 * Marker type that adds a type parameter to Serializable and declares no methods.
 */
package app.collect.model;

import java.io.Serializable;

public interface Record<T> extends Serializable {
}
