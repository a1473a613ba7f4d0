/*
 * Maps each server kind to an HTTP verb, a body encoding and two header switches that request
 * building reads through the getters. By headers the constants form four groups: the plain
 * mobile-server kinds send neither header, the VERTX kinds only the api-code one, the trade-server
 * kinds only authorization, and the cloud and generic kinds both.
 */
package app.core.module.common.cloud.http;

/**
 * Server a request goes to: decides the HTTP method, the body type and the default headers.
 * MOBILE_SERVER and MOBILE_SERVER_POST bodies come XOR-encoded (see PayloadDecoder).
 */
public enum ServerType {
    MOBILE_SERVER(HttpMethod.GET, BodyType.FORM, false, false),
    MOBILE_SERVER_POST(HttpMethod.POST, BodyType.FORM, false, false),
    MOBILE_SERVER_NOT_ENCRYPTED(HttpMethod.GET, BodyType.FORM, false, false),
    MOBILE_SERVER_DELETE(HttpMethod.DELETE, BodyType.FORM, false, false),
    MOBILE_SERVER_VERTX(HttpMethod.GET, BodyType.FORM, true, false),
    MOBILE_SERVER_VERTX_NOT_ENCRYPTED(HttpMethod.GET, BodyType.FORM, true, false),
    TRADE_SERVER_GET(HttpMethod.GET, BodyType.FORM, false, true),
    TRADE_SERVER_POST(HttpMethod.POST, BodyType.FORM, false, true),
    CLOUD_GET_AUTHORIZATION(HttpMethod.GET, BodyType.JSON, true, true),
    GENERIC_GET_DELETE(HttpMethod.GET, BodyType.JSON, true, true),
    GENERIC_POST_JSON(HttpMethod.POST, BodyType.JSON, true, true);

    private final HttpMethod httpMethod;
    private final BodyType bodyType;
    private final boolean apiCodeHeader;
    private final boolean authorizationHeader;

    /**
     * Arguments are verb, body type, api-code switch, then authorization switch. Swapping the two
     * booleans still compiles but sends the wrong headers.
     */
    ServerType(HttpMethod httpMethod, BodyType bodyType, boolean apiCodeHeader, boolean authorizationHeader) {
        this.httpMethod = httpMethod;
        this.bodyType = bodyType;
        this.apiCodeHeader = apiCodeHeader;
        this.authorizationHeader = authorizationHeader;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public BodyType getBodyType() {
        return bodyType;
    }

    public boolean hasApiCodeHeader() {
        return apiCodeHeader;
    }

    public boolean hasAuthorizationHeader() {
        return authorizationHeader;
    }
}
