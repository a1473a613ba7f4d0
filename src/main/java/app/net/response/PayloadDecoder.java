package app.net.response;

import java.io.UnsupportedEncodingException;

/**
 * Mobile sunucularından gelen, şifreli gövdeleri çözmek için kullanılır.
 * Bu sınıf ile çözmeler yapıldıktan sonra altyapı geriye JSON döner.
 */

public class PayloadDecoder {

    /**
     * Verilen ikil dizinin içindeki "şifreli" içeriğin "çözümünü" yapar.
     * Basit bir XOR işlemi ile şifre çözmeyi dener.
     *
     * @param requestTag  İstek etiketi
     * @param byteMessage Şifrelenmiş gövde olan ikil dizi
     * @return Şifresi çözülmüş içerik (Genelde JSON).
     * @throws UnsupportedEncodingException gövdeyi String olarak kodlama ile döndürülürken varsa hata
     */
    public String decodeJsonPayload(String requestTag, byte[] byteMessage) throws UnsupportedEncodingException {

        int bracketType = '0';
        int endIndex = -1;
        int beginIndex = -1;
        for (int i = 0; i < byteMessage.length; i++) {
            byteMessage[i] ^= (byte) 1;
            if (beginIndex == -1 && byteMessage[i] == '{') {
                beginIndex = i;
                bracketType = '{';
            }

            if (beginIndex == -1 && byteMessage[i] == '[') {
                beginIndex = i;
                bracketType = '[';
            }

            if (i > endIndex && bracketType == '{' && byteMessage[i] == '}') {
                endIndex = i;
            }

            if (i > endIndex && bracketType == '[' && byteMessage[i] == ']') {
                endIndex = i;
            }
        }

        int length = endIndex - beginIndex + 1;

        return new String(byteMessage, beginIndex, length, "UTF-8");
    }


}
