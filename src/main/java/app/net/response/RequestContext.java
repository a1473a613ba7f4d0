/*
 * Prepares a request body from a JSON string and signs it when a unique id is given. With a
 * non-empty id, the body carries the signed key from AuthCodec and a signature of id plus JSON is
 * kept as well. Without one, the body is the raw JSON, and the signed key and signature stay null.
 */
package app.net.response;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import app.collect.codec.AuthCodec;
import app.collect.text.StringUtils;

public class RequestContext {

    private String requestCode;
    private String displayName;
    private String signedKey;
    private String signature;
    private RequestBody body;

    private RequestContext(MediaType mediaType, String uniqueId, String jsonRequest) {
        requestCode = jsonRequest;
        // toString returns this display form rather than the raw JSON.
        displayName = StringUtils.toDisplayString(jsonRequest);
        if (StringUtils.isNotEmpty((CharSequence) uniqueId)) {
            signature = AuthCodec.createSignature(uniqueId + jsonRequest);
            signedKey = AuthCodec.createSignedKey(uniqueId, jsonRequest);
            body = RequestBody.create(mediaType, signedKey);
        } else {
            body = RequestBody.create(mediaType, requestCode);
        }
    }

    public static RequestContext create(MediaType mediaType, String uniqueId, String jsonRequest) {
        return new RequestContext(mediaType, uniqueId, jsonRequest);
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getSignedKey() {
        return signedKey;
    }

    public RequestBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return displayName;
    }

    public String getSignature() {
        return signature;
    }

}
