package calvilia.agcdabfdeim.cfidehheecn.webui;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HttpManager {

    /** Posts the file(s), params and headers to the url on a new thread; the callback gets the answer there. */
    public Thread uploadFile(String url, File file, List<File> fileList, Map<String, File> fileMap, String fileKey,
                             String fileType, Map<String, String> paramsMap, Map<String, String> headerMap,
                             UploadCallBack callBack) {
        Thread thread = new Thread(new FileUploadTask(this, url, file, fileList, fileMap, fileKey, fileType,
                paramsMap, headerMap, callBack));
        thread.start();
        return thread;
    }
}
