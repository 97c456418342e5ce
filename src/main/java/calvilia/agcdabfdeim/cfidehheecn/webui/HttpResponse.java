package calvilia.agcdabfdeim.cfidehheecn.webui;

public class HttpResponse {
    /** The HTTP status, or -1 when no answer came. */
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
