package request;

import java.util.List;
import java.util.Map;

/** Stand-in for the app's small HTTP helper: RequestParams under its other name. */
public class PostRequest extends RequestParams {
    public PostRequest(String url, Map<String, String> params, List<Object> list) {
        super(url, params, list);
    }
}
