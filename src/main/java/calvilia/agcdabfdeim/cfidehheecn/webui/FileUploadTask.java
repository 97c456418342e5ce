/*
 * Performs one file upload on whichever thread runs it. run() creates a new HttpConnection and
 * passes it the URL, the file, the file list and map, the file key and type, the parameter and
 * header maps, and the callback. It then reports the returned HttpResponse to the same callback.
 * Only a code of exactly 200 goes to onSeccess; any other code, such as 201 or 404, goes to
 * onError.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import java.io.File;
import java.util.List;
import java.util.Map;

class FileUploadTask implements Runnable {
    final HttpManager httpManager;
    final Map fileMap;
    final UploadCallBack callBack;
    final String fileKey;
    final String fileType;
    final Map paramsMap;
    final Map headerMap;
    final File file;
    final List fileList;
    final String url;
    FileUploadTask(HttpManager httpManager, String url, File file, List fileList, Map fileMap, String fileKey, String fileType, Map paramsMap, Map headerMap, UploadCallBack uploadCallBack) {
        this.httpManager = httpManager;
        this.url = url;
        this.file = file;
        this.fileList = fileList;
        this.fileMap = fileMap;
        this.fileKey = fileKey;
        this.fileType = fileType;
        this.paramsMap = paramsMap;
        this.headerMap = headerMap;
        this.callBack = uploadCallBack;
    }

    @Override
    public void run() {

        HttpResponse httpResponse = new HttpConnection().uploadFile(url, file, fileList, fileMap, fileKey, fileType, paramsMap, headerMap, callBack);
        if (httpResponse.code == 200) {
            callBack.onSeccess(httpResponse);
        } else {
            callBack.onError(httpResponse);
        }

    }

}
