/*
 * Single-method callback that receives an untyped result.
 */
package app.web.browser.webview;

public interface ResultCallback {
    void call(Object result);
}
