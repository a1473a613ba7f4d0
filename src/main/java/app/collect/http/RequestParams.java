/*
 * Holds parameter text. create keeps the given text unchanged, while the builder joins
 * "name=value" pairs with '&', URL-encoding each value in UTF-8 but leaving names as given.
 */
package app.collect.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Parameters of a request; toString() gives "k=v&k=v", used as query or body as is. */
public class RequestParams {
    private final String text;

    private RequestParams(String text) {
        this.text = text;
    }

    /** Takes already formed text (a query string or a JSON body). */
    public static RequestParams create(String text) {
        return new RequestParams(text);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Builder {
        private final StringBuilder text = new StringBuilder();

        public Builder add(String name, Object value) {
            // The separator goes only between pairs, so the text never starts with '&'.
            if (text.length() > 0) text.append('&');
            try {
                // URLEncoder uses form encoding: add("q", "a b&c") gives "q=a+b%26c", and a null
                // value becomes "null".
                text.append(name).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this path is not expected to run.
                throw new IllegalStateException(e);
            }
            return this;
        }

        public Builder addParam(String name, Object value) {
            return add(name, value);
        }

        public RequestParams build() {
            return new RequestParams(text.toString());
        }
    }
}
