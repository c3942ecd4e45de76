package request;

import java.util.List;
import java.util.Map;

/** Stand-in for the app's small HTTP helper: a form POST (url, fields; the list is unused), or a GET without fields. */
public class RequestParams {
    public final String url;
    public final Map<String, String> params;
    public final List<Object> list;

    public RequestParams(String url, Map<String, String> params, List<Object> list) {
        this.url = url;
        this.params = params;
        this.list = list;
    }
}
