/*
 * Asks the app for the permissions behind a page's request, then grants the page every resource it
 * listed.
 */
package app.web.browser.webview;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

class PermissionGrantTask implements Runnable {
    final BrowserChromeClient client;
    final PermissionRequest request;

    PermissionGrantTask(BrowserChromeClient client, PermissionRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        // The same resource list is passed to both calls.
        client.requestPermissions(request.getResources());
        request.grant(request.getResources());
    }
}
