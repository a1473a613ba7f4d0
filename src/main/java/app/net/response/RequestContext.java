package app.net.response;

import i.b0;
import i.v;

import app.core.module.common.cloud.security.AuthCodec;
import app.core.module.common.cloud.util.StringUtils;

public class RequestContext {

    private String requestCode;
    private String displayName;
    private String signedKey;
    private String signature;
    private b0 body;

    private RequestContext(v mediaType, String uniqueId, String jsonRequest) {
        requestCode = jsonRequest;
        displayName = StringUtils.toDisplayString(jsonRequest);
        if (StringUtils.isNotEmpty((CharSequence) uniqueId)) {
            signature = AuthCodec.createSignature(uniqueId + jsonRequest);
            signedKey = AuthCodec.createSignedKey(uniqueId, jsonRequest);
            body = b0.a(mediaType, signedKey);
        } else {
            body = b0.a(mediaType, requestCode);
        }
    }

    public static RequestContext create(v mediaType, String uniqueId, String jsonRequest) {
        return new RequestContext(mediaType, uniqueId, jsonRequest);
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getSignedKey() {
        return signedKey;
    }

    public b0 getBody() {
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
