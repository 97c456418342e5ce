/*
 * decodeField returns its argument unchanged, including null.
 */
package app.browser.ui;

public class StringDecoder {

    public static String decodeField(String value) {
        return value;
    }
}
