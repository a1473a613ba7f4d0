package app.net.response;

import java.io.UnsupportedEncodingException;

/**
 * Borsa sunucularından chunk olarak gelen paketi patternine göre böler.
 */
public class DelimiterSplitter {

    /**
     * Bayt dizisini pattern'e göre böler. Ayırmı yaptıktan sonra bayt dizisini String'e çevirir.
     *
     * @param requestTag         İstek etiketi
     * @param byteArrayResponses Ayrılacak bayt dizisi
     * @return String'e çevrilmiş dögnü listesi
     * @throws UnsupportedEncodingException bayt dizisini, String'e çeviri (encode) sürecinde bir hata olmuşsa
     */
    public String[] splitByDelimiter(String requestTag, byte[] byteArrayResponses) throws UnsupportedEncodingException {

        int leftStartIndex = indexOfPattern(byteArrayResponses, new byte[]{});
        int leftEndIndex = indexOfPattern(byteArrayResponses, new byte[]{}) + 10;
        int rightStartIndex = leftEndIndex + 1;
        int rightLength = byteArrayResponses.length - rightStartIndex;

        return new String[]{new String(byteArrayResponses, leftStartIndex, leftEndIndex - leftStartIndex, "UTF-8"),
                rightLength > 0 ? new String(byteArrayResponses, rightStartIndex, rightLength, "UTF-8") : ""};
    }

    /**
     * KMP (Knuth-Morris-Pratt algoritması) algoritmasını kullanarak, verilen metin(text) içinde pattern'de adı geçen dizgiyi
     * doğrusal zamanda arar.
     *
     * @param text    aranacak metin
     * @param pattern aranacak desen
     * @return eğer bu desen ilk defa text içinde geçiyorsa başlangıç konumunu döndürür, aksi halde -1 döndürür
     */
    private int indexOfPattern(byte[] text, byte[] pattern) {

        int[] partial = computeFailureTable(pattern);

        int j = 0;
        for (int i = 0; i < text.length; i++) {
            while (j > 0 && pattern[j] != text[i]) {
                j = partial[j - 1];
            }
            if (pattern[j] == text[i]) j++;
            if (j == pattern.length) return i - pattern.length + 1;
        }
        return -1;
    }

    private int[] computeFailureTable(byte[] p) {
        int[] f = new int[p.length];
        int j = 0;
        for (int i = 1; i < p.length; i++) {
            while (j > 0 && p[j] != p[i]) {
                j = f[j - 1];
            }
            if (p[j] == p[i]) j++;
            f[i] = j;
        }
        return f;
    }

}
