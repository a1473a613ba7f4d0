/*
 * Body encodings that a ServerType can declare for its requests.
 */
package app.core.module.common.cloud.http;

/** Content type of a request body. */
public enum BodyType {
    FORM, JSON, TEXT
}
