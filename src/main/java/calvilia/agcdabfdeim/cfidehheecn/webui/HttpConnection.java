/*
 * Sends one multipart/form-data POST and returns its status and body as an HttpResponse. The body
 * is written in a fixed order: text params, the single file, the file list, the file map, each as
 * a part opened by a random boundary, then the closing boundary. Connection and I/O errors come
 * back as code -1 with the exception message rather than being thrown.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A multipart/form-data POST of files and params. */
public class HttpConnection {
    private static final String LINE_END = "\r\n";

    public HttpResponse uploadFile(String url, File file, List<File> fileList, Map<String, File> fileMap,
                                   String fileKey, String fileType, Map<String, String> paramsMap,
                                   Map<String, String> headerMap, UploadCallBack callBack) {
        // A random UUID makes it very unlikely that the boundary text occurs inside a file's
        // bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Output must be enabled before getOutputStream is called to send a request body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (headerMap != null) {
                for (Map.Entry<String, String> header : headerMap.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Closing the body stream at the end of this block flushes it before the response code
            // is read.
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                if (paramsMap != null) {
                    for (Map.Entry<String, String> param : paramsMap.entrySet()) {
                        writePart(out, boundary, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END,
                                param.getValue().getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (file != null) {
                    writeFile(out, boundary, fileKey, file, fileType);
                }
                if (fileList != null) {
                    // Every listed file goes under the same fileKey, so the server gets several
                    // parts with one field name.
                    for (File item : fileList) {
                        writeFile(out, boundary, fileKey, item, fileType);
                    }
                }
                if (fileMap != null) {
                    for (Map.Entry<String, File> item : fileMap.entrySet()) {
                        // Here each map key names its own field.
                        writeFile(out, boundary, item.getKey(), item.getValue(), fileType);
                    }
                }
                // The final boundary ends with "--"; without it the body has no end marker.
                out.write(("--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // For 4xx and 5xx getInputStream would throw, so the error stream is read; it may be
            // null, which read turns into an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResponse(code, read(in));
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            return new HttpResponse(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                // Runs on every path, after success and after an error.
                conn.disconnect();
            }
        }
    }

    private static void writeFile(DataOutputStream out, String boundary, String name, File file, String type) throws IOException {
        String headers = "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END;
        // The whole file is read into memory, so its size is limited by the heap.
        writePart(out, boundary, headers, Files.readAllBytes(file.toPath()));
    }

    private static void writePart(DataOutputStream out, String boundary, String headers, byte[] body) throws IOException {
        // Each part is "--boundary", CRLF, the headers ending in CRLF, an empty CRLF line, the
        // body, CRLF; a param a=1 with boundary B writes "--B\r\nContent-Disposition: form-data;
        // name="a"\r\n\r\n1\r\n".
        out.write(("--" + boundary + LINE_END + headers + LINE_END).getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.write(LINE_END.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = stream.read(buf)) != -1) {
                data.write(buf, 0, len);
            }
            // Bytes are collected first and decoded once, so a UTF-8 character split across two
            // 1024-byte reads stays intact.
            return data.toString("UTF-8");
        }
    }
}
