package app.net.request;

import app.net.CloudErrorType;

import java.net.HttpURLConnection;

/**
 * Yapılan bir istecin sonuç dönüşünü yönetir.
 */
public class RequestResult {

    /**
     * İsteğe gelen cevabın gövdesi.
     */
    private String body;

    /**
     * İsteğin sonucu. Bu "başarılı" olsa bile gövdeye bakmak gerekli,
     * doğru verinin dönüp dönmediği üst katmanlarda bazı kısımlarda değerlendirilmelidir.
     */
    private CloudErrorType resultCode;

    /**
     * {@link RequestBuilder#create isteğe}
     * verildiği sırada eğer veri belirtilmişiş ise, bu istekten dönen nesne ile
     * eşdeğerdir.
     */
    private Object userData;

    private boolean successful;

    private int statusCode;
    private String resultMessage;
    private String debugData;
    private String lastModified;

    private RequestResult(RequestBuilder request, int statusCode, String body, String debugData,
                          CloudErrorType resultCode, String resultMessage) {
        this.body = body;
        this.resultCode = resultCode;
        this.userData = request.getUserData();
        this.statusCode = statusCode;
        this.resultMessage = resultMessage;
        this.debugData = debugData;
        if (statusCode == HttpURLConnection.HTTP_OK) successful = true;

    }

    /**
     * Sunucudan dönen istek sonuclarını barındırır.
     * <p>
     * User data istekde nesne işaretlenmişse burada bunan yine edilebülir.
     *
     * @param json başarılı bir istekte dönen gövdeyi verir.
     * @return nesneyi döndürür
     */
    public static RequestResult create(RequestBuilder request, String json, String debugData) {

        return new RequestResult(request, HttpURLConnection.HTTP_OK, json, debugData, CloudErrorType.SUCCESS, "");
    }

    public String getBody() {
        return body;
    }

    /**
     * Başarılı olarak bir yanıt döndü ise, bu kontrol edilmelidir.
     *
     * @return istek başarılı ise true döner.
     */
    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Bir isteğin sunucudan hatayla dönmesi durumunda kullanılabilir, bir sıkıntı olduğu belirtmek için de nesne yaratır.
     *
     * @param request       isteğin kendisi
     * @param resultCode    makine okuyabilecek bir hata kodu
     * @param statusCode    sunucudan dönen http sonuç kodu
     * @param resultMessage hatayla birlikte dönen başlık gövdesi varsa buraya ekleyebilirsiniz
     * @param body          hatayla birlikte dönen sunucu açıklamasının kendisi
     * @return nesne yaratıp döndürür
     */
    public static RequestResult createFailure(RequestBuilder request, CloudErrorType resultCode, int statusCode, String resultMessage, String body) {
        return new RequestResult(request, statusCode, body, "", resultCode, resultMessage);
    }

    /**
     * Eğer bir istek sonucunda user data veri varsa bunu döndürür, aksi takdirde null
     *
     * @return user data veya null
     */
    public Object getUserData() {
        return userData;
    }

    public CloudErrorType getResultCode() {
        return resultCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getDebugData() {
        return debugData;
    }

    /** The response's Last-Modified header, null when absent. */
    public String getLastModified() {
        return lastModified;
    }

    void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }
}
