/*
 * Receives an upload's outcome as an HttpResponse, on success or on error.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

public interface UploadCallBack {
    void onSeccess(HttpResponse response);

    void onError(HttpResponse response);
}
