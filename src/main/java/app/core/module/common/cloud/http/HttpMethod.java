/*
 * HTTP verbs that a ServerType can map a request to.
 */
package app.core.module.common.cloud.http;

public enum HttpMethod {
    GET, POST, DELETE
}
