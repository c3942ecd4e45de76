package http;

import request.RequestExecutor;
import request.RequestParams;

/** Stand-in for the app's small HTTP helper: builds a GET. */
public class RequestBuilder {
    public String url;

    public RequestExecutor build() {
        return new RequestExecutor(new RequestParams(url, null, null));
    }
}
