/*
 * Holds an immutable URL string. join puts exactly one slash between base and path, and Builder
 * appends "/name/value" segments as raw text with no encoding. create and of build the same value.
 */
package app.collect.http;

/** Address of a request: a base URL, optionally joined with a path. */
public class CloudRequestUrl {
    private final String url;

    private CloudRequestUrl(String url) {
        this.url = url;
    }

    public static CloudRequestUrl create(String url) {
        return new CloudRequestUrl(url);
    }

    public static CloudRequestUrl create(String baseUrl, String path) {
        return new CloudRequestUrl(join(baseUrl, path));
    }

    public static CloudRequestUrl of(String baseUrl, String path) {
        return create(baseUrl, path);
    }

    public static Builder builder(String baseUrl, String path) {
        return new Builder(join(baseUrl, path));
    }

    private static String join(String baseUrl, String path) {
        // A null base counts as empty, so (null, "/alert") gives "/alert"; a null path throws
        // NullPointerException.
        if (baseUrl == null) baseUrl = "";
        // Two slashes collapse to one: "host/" and "/alert" give "host/alert".
        if (baseUrl.endsWith("/") && path.startsWith("/")) return baseUrl + path.substring(1);
        // One slash already present: "host" and "/alert", or "host/" and "alert", give
        // "host/alert".
        if (baseUrl.endsWith("/") || path.startsWith("/")) return baseUrl + path;
        // No slash on either side: "host" and "alert" give "host/alert".
        return baseUrl + "/" + path;
    }

    @Override
    public String toString() {
        return url;
    }

    /** Adds "/name/value" path segments. */
    public static class Builder {
        private final StringBuilder url;

        private Builder(String url) {
            this.url = new StringBuilder(url);
        }

        public Builder add(String name, String value) {
            // Values are not encoded: builder("host", "a").add("id", "7") builds "host/a/id/7".
            url.append('/').append(name).append('/').append(value);
            return this;
        }

        public Builder addParam(String name, Object value) {
            // String.valueOf turns null into the text "null".
            return add(name, String.valueOf(value));
        }

        public CloudRequestUrl build() {
            return new CloudRequestUrl(url.toString());
        }
    }
}
