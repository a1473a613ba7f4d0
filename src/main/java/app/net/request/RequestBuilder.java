/*
 * Holds what one HTTP call needs and turns it into an OkHttp request whose method, body type and
 * default headers follow its ServerType. A builder comes from create. BaseRequest then stamps it
 * with the api code, device id, auth token and unique tag before calling build(), since the URL,
 * headers and body all read those fields. For mobile server types, the api code, device id and a
 * fixed device value are added to the query string or POST body. The unique tag becomes the OkHttp
 * request tag used for cancelling.
 */
package app.net.request;

import app.core.module.common.cloud.http.BodyType;
import app.collect.http.CloudRequestUrl;
import app.core.module.common.cloud.http.HttpMethod;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.logging.Logger;

import com.mirovel.android.core.utilities.model.NameValue;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * http isteklerini oluşturur.
 * Varsayılanda gerekli bazı alanları ekler.
 */
public class RequestBuilder {

    private String logTag;
    private String apiCode;
    private String udid;
    private String uniqueTag;

    private String authToken;
    private ServerType serverType;
    private RequestParams params;
    private List<NameValue> extraHeaders;
    private CloudRequestUrl url;
    /**
     * Plays no part in the request; it is handed back through RequestResult so the caller can
     * match a result to its request.
     */
    private Object userData;

    private RequestBuilder(String logTag, RequestParams params, CloudRequestUrl url,
                           ServerType serverType, List<NameValue> extraHeaders, Object userData) {
        this.logTag = logTag;
        this.params = params;
        this.url = url;
        this.serverType = serverType;
        this.extraHeaders = extraHeaders;
        this.userData = userData;
    }

    /**
     * Belirtilen istek parametrelerini url'ye göre oluşturur. Ayrı bir varsayılan özellik eklemez.
     *
     * @param logTag       log ekranında görünmesini istediğimiz etiket
     * @param params       isteğin parametreleri
     * @param url          istenecek servis adresi
     * @param userData     nesnenin bir istek ile ilintili ofsayını saklayabilmek için
     *                     kullanılabilir. Ilgili sınıf daha sonra listener ile döndüğünde bu göz okunabilir.
     * @param extraHeaders eğer özel bir başlık eklemek gerekiyorsa ({@link ServerType} 'da varsayılan alanlar hariç)
     *                     burada belirtilmelidir.
     * @param type         isteğin yapılacağı sunucuyu tespit etmek için bir değer
     * @return oluşturulan istek nesnesini döndürür
     */
    public static RequestBuilder create(String logTag, ServerType type, CloudRequestUrl url,
                                        RequestParams params, List<NameValue> extraHeaders,
                                        Object userData) {
        return new RequestBuilder(logTag, params, url, type, extraHeaders, userData);
    }

    private RequestBody buildRequestBody() {

        // Null params start from an empty string. For MOBILE_SERVER_POST the fixed fields are
        // appended, with a leading ampersand only when something precedes them: a=1 becomes
        // a=1&apicode=X&udid=Y&deviceinfo=ANDROID.
        String postParameters = params != null ? params.toString() : "";
        if (serverType == ServerType.MOBILE_SERVER_POST) {
            postParameters += ((postParameters.length() > 0) ? "&" : "") + "apicode" + "=" + apiCode + "&" + "udid" + "=" + udid + "&" + "deviceinfo" + "=" + "ANDROID";
        }
        MediaType requestMediaType;
        // FORM and JSON body types get their own media type; any other body type is sent as UTF-8
        // plain text.
        if (serverType.getBodyType() == BodyType.FORM)
            requestMediaType = MediaType.parse("application/x-www-form-urlencoded");
        else if (serverType.getBodyType() == BodyType.JSON)
            requestMediaType = MediaType.parse("application/json");
        else
            requestMediaType = MediaType.parse("text/plain; charset=utf-8");

        Logger.info(logTag, "RequestMediaType: " + requestMediaType.toString());
        Logger.info(logTag, "RequestPostParameters: " + postParameters);

        return RequestBody.create(requestMediaType, postParameters);
    }

    // Keeps the Authorization token out of the logs
    private static String maskHeaderValue(String name, String value) {
        return "Authorization".equals(name) ? "***" : value;
    }

    private Headers buildHeaders() {

        List<NameValue> nameValues = new ArrayList<>();
        // The Accept header is tied to the api code header, so server types without one send
        // neither.
        if (serverType.hasApiCodeHeader()) {
            nameValues.add(NameValue.create("apicode", apiCode));
            nameValues.add(NameValue.create("Accept", "application/json"));
        }
        if (serverType.hasAuthorizationHeader()) {
            nameValues.add(NameValue.create("Authorization", authToken));
        }

        if (extraHeaders != null)
            nameValues.addAll(extraHeaders);

        Logger.log(logTag, (Object) nameValues.toString());

        String[] values;

        values = new String[nameValues.size() * 2];
        Logger.log(logTag, (Object) "Headers: >>");
        int counter = 0;

        // counter walks the name-value list while i walks the flat array two at a time. Two pairs
        // therefore fill indices 0 to 3 as name, value, name, value, the layout Headers.of
        // expects.
        for (int i = 0; counter < nameValues.size(); i += 2) {
            Logger.info(logTag, nameValues.get(counter).getName() + " : "
                    + maskHeaderValue(nameValues.get(counter).getName(), nameValues.get(counter).getValue()));
            values[i] = nameValues.get(counter).getName();
            values[i + 1] = nameValues.get(counter++).getValue();
        }

        // A masked copy is logged, while the real token stays in the array passed to Headers.of.
        String[] loggedValues = values.clone();
        for (int i = 0; i < loggedValues.length; i += 2) {
            loggedValues[i + 1] = maskHeaderValue(loggedValues[i], loggedValues[i + 1]);
        }
        Logger.log(getLogTag(), (Object) Arrays.toString(loggedValues));
        return Headers.of(values);
    }

    private HttpMethod getHttpMethod() {
        return serverType.getHttpMethod();
    }

    private String buildUrl() {

        // Only GET puts parameters in the URL; other methods use the bare URL and send parameters
        // in the body.
        if (HttpMethod.GET == getHttpMethod()) {
            String queryString = params != null ? params.toString() : "";
            if (usesMobileServer()) {
                StringBuilder stringBuilder = new StringBuilder(queryString);
                if (queryString.length() > 0)
                    stringBuilder.append("&");
                queryString = stringBuilder
                        .append("apicode")
                        .append("=")
                        .append(apiCode)
                        .append("&")
                        .append("udid")
                        .append("=")
                        .append(udid)
                        .append("&")
                        .append("deviceinfo")
                        .append("=")
                        .append("ANDROID").toString();
            }
            if (queryString.length() > 0) {
                String url = this.url.toString();
                // A question mark is added unless the URL already ends with one, so /quotes with
                // a=1 becomes /quotes?a=1.
                if (url.charAt(url.length() - 1) != '?') url += "?";
                return url + queryString;
            }
        }
        return url.toString();
    }

    public Request build() {

        Logger.info(logTag, "Request Unique Tag: " + getUniqueTag());
        Logger.info(logTag, "RequestType: " + serverType.name());
        Logger.info(logTag, "RequestMethod: " + getHttpMethod().name());
        Logger.info(logTag, "Full URL: " + buildUrl());

        Request.Builder builder = new Request.Builder();
        // buildHeaders and buildRequestBody are each called twice here, so their log lines appear
        // twice per build.
        if (buildHeaders() != null)
            builder.headers(buildHeaders());

        // A method other than POST or GET gets no explicit call, which leaves OkHttp's default of
        // GET.
        if (getHttpMethod() == HttpMethod.POST) {
            if (buildRequestBody() != null)
                builder.post(buildRequestBody());
        } else if (getHttpMethod() == HttpMethod.GET)
            builder.get();

        builder.url(buildUrl());

        // BaseRequest.cancelCalls compares against this tag, so it must equal getUniqueTag.
        builder.tag((Object) getUniqueTag());

        return builder.build();
    }

    public ServerType getServerType() {
        return serverType;
    }

    public String getLogTag() {
        return logTag;
    }

    protected boolean usesMobileServer() {
        // Covers four mobile server types, but buildUrl adds the mobile query fields only on its
        // GET path.
        return (getServerType() == ServerType.MOBILE_SERVER || getServerType() == ServerType.MOBILE_SERVER_NOT_ENCRYPTED
                || getServerType() == ServerType.MOBILE_SERVER_POST || getServerType() == ServerType.MOBILE_SERVER_DELETE);
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUniqueTag() {
        return uniqueTag;
    }

    public void setUniqueTag(String uniqueTag) {
        // Stored with the log tag prefixed, so Quotes and 17 give Quotes - 17.
        this.uniqueTag = getLogTag() + " - " + uniqueTag;
    }

    public Object getUserData() {
        return userData;
    }

    public void setAuthToken(String token) {
        this.authToken = token;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging a builder prints none of its content.
        return "";
    }
}
